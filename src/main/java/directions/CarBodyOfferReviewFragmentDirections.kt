/*
 * Gives the argumentless NavAction from the car-body offer review to the insurance buyer's
 * details.
 */
package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the car-body offer review leads. */
object CarBodyOfferReviewFragmentDirections {
    fun actionCarBodyOfferReviewFragmentToInsuranceUserInfo(): NavDirections = NavAction(R.id.action_carBodyOfferReviewFragment_to_insuranceUserInfo)
}
