package app.ui.base

import androidx.fragment.app.Fragment
import app.payment2.PaymentView
import auth.AuthView

/**
 * A code screen whose request can be repeated: [onCancel] after a new code was sent, [onRetry] to
 * rebuild after a failure.
 */
interface RetryableView : PaymentView {
    fun onCancel()
    fun onRetry()

    /** The code was accepted: the sign-in host moves on to the main screen. */
    fun onVerified() {
        ((this as? Fragment)?.activity as? AuthView)?.openMainActivity()
    }
}
