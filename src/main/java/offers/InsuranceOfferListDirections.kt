/*
 * Builds the third-party offer list's two actions, both with an empty argument Bundle: one opens
 * the filter bottom sheet, the other the offer review.
 */
package offers

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the third-party offers lead. */
object InsuranceOfferListDirections {
    fun actionInsuranceOfferListFragmentToThirdPartyOfferFilterBottomSheet(): NavDirections = NavAction(R.id.action_thirdPartyOfferListFragment_to_thirdPartyOfferFilterBottomSheet)

    fun actionInsuranceOfferListFragmentToFragmentOfferReview(): NavDirections = NavAction(R.id.action_thirdPartyOfferListFragment_to_offerReviewFragment)
}
