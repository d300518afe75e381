/*
 * Gives the car-body offers screen one navigation action, to the offer review, with an empty
 * argument Bundle.
 */
package navigation

import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Where the car-body offers lead. */
object CarBodyOffersDirections {
    fun actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(): NavDirections = NavAction(R.id.action_carBodyOffersFragment_to_carBodyOfferReviewFragment)
}
