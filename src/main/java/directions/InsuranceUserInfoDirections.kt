package directions

import androidx.navigation.NavDirections
import ir.mimelin.android.R
import navigation.NavAction

/** Where the offer review and the buyer details lead. */
object InsuranceUserInfoDirections {
    fun actionFragmentOfferReviewToInsuranceUserInfo(): NavDirections = NavAction(R.id.action_offerReviewFragment_to_insuranceUserInfo)

    fun actionToDocumentUploadFragment(): NavDirections = NavAction(R.id.action_insuranceUserInfo_to_documentUploadFragment)
}
