package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body production month step leads. */
object CarProductionMonthFragmentDirections {
    fun toCarValueFragment(): NavDirections = NavAction(R.id.action_carBodyProductionMonthFragment_to_carValueFragment)
}
