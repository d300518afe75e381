/*
 * Carries the verify screen's phone number through a navigation Bundle under the key phoneNumber.
 * Reading a bundle without that key throws IllegalArgumentException.
 */
package contract

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/** Argument of verifyFragment: the number the code was sent to. */
data class VerifyFragmentArgs(val phoneNumber: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("phoneNumber" to phoneNumber)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyFragmentArgs =
            VerifyFragmentArgs(bundle.getString("phoneNumber") ?: throw IllegalArgumentException("Argument \"phoneNumber\" is missing"))
    }
}
