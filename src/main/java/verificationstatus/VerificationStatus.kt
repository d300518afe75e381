/*
 * Holds the contract between the verification status screen and its presenter, plus the navigation
 * argument and actions of that screen. The argument travels in a Bundle under the key
 * verificationStatus, which is the key that the code screen's action in verifyview writes. Both
 * actions put the response under the key response, one for the success destination and one for the
 * failure destination.
 */
package verificationstatus

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.payment2.PaymentView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import navigation.NavAction

/** The identity-verification status screen. */
interface VerificationStatusView : PaymentView {
    /**
     * The presenter passes the server's result on unchecked, so this may receive null.
     */
    fun onVerificationStatusLoaded(result: IdentityVerificationResponse?)
}

/** Argument of verificationStatus: the status already known (absent until loaded). */
data class VerificationStatusFragmentArgs(val verificationStatus: IdentityVerificationResponse) : NavArgs {
    fun toBundle(): Bundle = bundleOf("verificationStatus" to verificationStatus)

    companion object {
        // A bundle without the key throws IllegalArgumentException, and a value of another type
        // fails at the cast.
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationStatusFragmentArgs = VerificationStatusFragmentArgs(
            bundle.getSerializable("verificationStatus") as IdentityVerificationResponse?
                ?: throw IllegalArgumentException("Argument \"verificationStatus\" is missing")
        )
    }
}

object VerificationStatusFragmentDirections {
    /** A verified user: the verification details. */
    fun actionVerificationStatusToSuccess(response: IdentityVerificationResponse): NavDirections =
        NavAction(R.id.action_verificationStatus_to_success, bundleOf("response" to response))

    /** Not verified yet: the verification form. */
    fun actionVerificationStatusToFailure(response: IdentityVerificationResponse): NavDirections =
        NavAction(R.id.action_verificationStatus_to_failure, bundleOf("response" to response))
}
