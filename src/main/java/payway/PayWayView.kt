package payway

import app.payment2.PaymentView

/** The refund payout step; told when the refund request was accepted. */
interface PayWayView : PaymentView {
    fun navigateToResult()
}
