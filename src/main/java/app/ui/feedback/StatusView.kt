package app.ui.feedback

import app.payment2.PaymentView

/** A code screen with a resend timer: what its presenter tells it. */
interface StatusView : PaymentView {
    fun startTimer()
    /** A new code was sent. */
    fun hideProgress3()
    /** The code was accepted; [info] is the server's message. */
    fun showMessage(info: String?)
    fun hideTimerViews()
}
