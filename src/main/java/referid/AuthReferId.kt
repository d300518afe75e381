package referid

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.payment2.PaymentView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/** Invitation-code screen: goes on to the code screen once the code was accepted. */
interface AuthReferIdView : PaymentView {
    fun navigateToVerify(phone: String)
}

/** Arguments of authReferIdFragment: the typed phone and the server's pre-registration answer. */
data class AuthReferIdFragmentArgs(val phone: String, val preRegisterResponse: PreRegisterResponse?) : NavArgs {
    fun toBundle(): Bundle = bundleOf("phone" to phone, "preRegisterResponse" to preRegisterResponse)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthReferIdFragmentArgs = AuthReferIdFragmentArgs(
            bundle.getString("phone") ?: throw IllegalArgumentException("Argument \"phone\" is missing"),
            bundle.getSerializable("preRegisterResponse") as PreRegisterResponse?
        )
    }
}

object AuthReferIdFragmentDirections {
    fun actionAuthReferIdFragmentToVerifyFragment(phoneNumber: String): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.action_authReferIdFragment_to_verifyFragment
        override fun getArguments(): Bundle = bundleOf("phoneNumber" to phoneNumber)
    }
}
