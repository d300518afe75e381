package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the release date step leads. */
object CarReleaseDateDirections {
    fun actionToNext(): NavDirections = NavAction(R.id.action_carReleaseDateFragment_to_driverNoDamageFactorFragment)
}
