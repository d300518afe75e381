/*
 * Builds the phone-entry screen's three navigation actions, each pairing an action id with a
 * Bundle that bundleOf makes from its arguments. The private Action class holds both, so callers
 * only ever see NavDirections.
 */
package preregister

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/** Where the phone-entry screen leads (auth_graph). */
object PreRegisterFragmentDirections {

    /**
     * Returns the Bundle it was given, the same instance on every getArguments call.
     */
    private class Action(private val id: Int, private val args: Bundle) : NavDirections {
        override fun getActionId(): Int = id
        override fun getArguments(): Bundle = args
    }

    /** To the invitation-code step of registration. */
    fun actionPreRegisterFragmentToRegisterFragment(phone: String, preRegisterResponse: PreRegisterResponse?): NavDirections =
        Action(R.id.action_preRegisterFragment_to_registerFragment, bundleOf("phone" to phone, "preRegisterResponse" to preRegisterResponse))

    /**
     * The password and verify actions store the number under phoneNumber, while the register
     * action stores it under phone.
     */
    fun actionPreRegisterFragmentToEnterPassword(phoneNumber: String): NavDirections =
        Action(R.id.action_preRegisterFragment_to_enterPassword, bundleOf("phoneNumber" to phoneNumber))

    fun actionPreRegisterFragmentToVerifyFragment(phoneNumber: String): NavDirections =
        Action(R.id.action_preRegisterFragment_to_verifyFragment, bundleOf("phoneNumber" to phoneNumber))
}
