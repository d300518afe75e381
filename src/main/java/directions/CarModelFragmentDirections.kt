package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the third-party car model step leads. */
object CarModelFragmentDirections {
    fun actionCarModelFragmentToCarProductionYearFragment(): NavDirections = NavAction(R.id.action_carModelFragment_to_carProductionYearFragment)
}
