package recentpayment

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * One past payment's details, as its presenter drives them.
 */
interface RecentPaymentView : PaymentView {
    fun showPayment(transaction: Transaction)
}
