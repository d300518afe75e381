package mvp

import app.payment2.PaymentView

/** The view of the sign-in presenters: a payment screen told when the sign-in is done. */
interface MvpView : PaymentView {

    fun onLoginComplete()
}
