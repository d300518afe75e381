package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body model step leads. */
object CarModelDirections {
    fun actionCarBodyCarModelFragmentToCarBodyCarUsageFragment(): NavDirections = NavAction(R.id.action_carBodyCarModelFragment_to_carBodyCarUsageFragment)
}
