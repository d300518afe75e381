package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body production year step leads: the month for a car under two years old, else its value. */
object CarProductionYearFragmentDirections {
    fun toCarProductionMonthFragment(): NavDirections = NavAction(R.id.action_carBodyProductionYearFragment_to_carBodyProductionMonthFragment)

    fun toCarValueFragment(): NavDirections = NavAction(R.id.action_carBodyProductionYearFragment_to_carValueFragment)
}
