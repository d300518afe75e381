package transactions

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

/** The list of the user's transactions. */
interface TransactionsView : PaymentView {
    /** A page of transactions; the first page ([replace]) replaces the list. */
    fun showTransactions(transactions: ArrayList<Transaction>, replace: Boolean)
}
