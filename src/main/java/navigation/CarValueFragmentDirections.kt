package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car value step leads. */
object CarValueFragmentDirections {
    fun toAccessoriesValueFragment(): NavDirections = NavAction(R.id.action_carValueFragment_to_carAccessoriesValueFragment)
}
