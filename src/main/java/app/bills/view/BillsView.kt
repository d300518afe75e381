package app.bills.view

import app.payment2.PaymentView
import bill.UserBillsResponse

/**
 * A screen that saves a bill through BillsPresenter and is told the server's reply.
 */
interface BillsView : PaymentView {
    /**
     * The user's bills after a save; null when the reply had no body.
     */
    fun showBills(result: UserBillsResponse?)
}
