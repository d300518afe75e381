package verifyview

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import navigation.NavAction

/** Argument of verifyIdentityInfo: the verification the code confirms. */
data class VerifyIdentityInfoFragmentArgs(val response: IdentityVerificationResponse) : NavArgs {
    fun toBundle(): Bundle = bundleOf("response" to response)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyIdentityInfoFragmentArgs = VerifyIdentityInfoFragmentArgs(
            bundle.getSerializable("response") as IdentityVerificationResponse?
                ?: throw IllegalArgumentException("Argument \"response\" is missing")
        )
    }
}

/** Where the code screen leads: back to the status screen, with the server's answer. */
object MainViewModelContract {
    fun actionVerifyIdentityInfo(response: IdentityVerificationResponse): NavDirections =
        NavAction(R.id.action_verifyIdentityInfo_to_verificationStatus, bundleOf("verificationStatus" to response))
}
