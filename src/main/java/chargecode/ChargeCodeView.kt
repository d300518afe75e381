package chargecode

import app.payment2.PaymentView
import billing.MobileTopUpResponse

/**
 * The charge-code screen as its presenter drives it.
 */
interface ChargeCodeView : PaymentView {
    /** The operators and their charge-code prices arrived. */
    fun onOperatorsReceived(result: MobileTopUpResponse)
}
