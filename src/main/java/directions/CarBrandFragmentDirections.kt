package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the third-party car brand step leads. */
object CarBrandFragmentDirections {
    fun actionCarBrandFragmentToCarModelFragment(): NavDirections = NavAction(R.id.action_carBrandFragment_to_carModelFragment)
}
