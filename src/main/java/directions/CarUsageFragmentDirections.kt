package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the third-party car usage step leads. */
object CarUsageFragmentDirections {
    fun actionCarUsageFragmentToCarBrandFragment(): NavDirections = NavAction(R.id.action_carUsageFragment_to_carBrandFragment)
}
