/*
 * Declares the password screen's view contract, its phoneNumber argument and the action to the
 * reset screen. The argument and the reset action both use the key phoneNumber, so the reset
 * screen gets the number that sign-in was given.
 */
package enterpassword

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.payment2.PaymentView
import ir.mimelin.android.R

/** Password sign-in screen. */
interface EnterPasswordView : PaymentView {
    fun finishAuth()
    fun navigateToReset(phone: String)
    fun clearPasswordField()
}

/**
 * fromBundle throws IllegalArgumentException when phoneNumber is absent.
 */
data class EnterPasswordFragmentArgs(val phoneNumber: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("phoneNumber" to phoneNumber)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterPasswordFragmentArgs =
            EnterPasswordFragmentArgs(bundle.getString("phoneNumber") ?: throw IllegalArgumentException("Argument \"phoneNumber\" is missing"))
    }
}

object EnterPasswordFragmentDirections {
    fun actionEnterPasswordFragmentToResetPassFragment(phoneNumber: String): NavDirections = object : NavDirections {
        override fun getActionId(): Int = R.id.action_enterPasswordFragment_to_resetPassFragment
        override fun getArguments(): Bundle = bundleOf("phoneNumber" to phoneNumber)
    }
}
