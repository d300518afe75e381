package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body brand step leads. */
object CarBrandDirections {
    fun actionCarBodyCarBrandFragmentToCarBodyCarModelFragment(): NavDirections = NavAction(R.id.action_carBodyCarBrandFragment_to_carBodyCarModelFragment)
}
