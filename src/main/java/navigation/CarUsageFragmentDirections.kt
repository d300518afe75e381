package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body usage step leads. */
object CarUsageFragmentDirections {
    fun toCarProductionYearFragment(): NavDirections = NavAction(R.id.action_carBodyCarUsageFragment_to_carBodyProductionYearFragment)
}
