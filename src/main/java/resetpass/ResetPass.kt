package resetpass

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import mvp.MvpView

/** Password-reset screen: signs in with the new password, then leaves sign-in. */
interface ResetPassView : MvpView {
    fun finishAuth()

    /** Signing in with the new password completes the reset. */
    override fun onLoginComplete() = finishAuth()
}

data class ResetPassFragmentArgs(val phoneNumber: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("phoneNumber" to phoneNumber)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPassFragmentArgs =
            ResetPassFragmentArgs(bundle.getString("phoneNumber") ?: throw IllegalArgumentException("Argument \"phoneNumber\" is missing"))
    }
}
