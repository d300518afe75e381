/*
 * View contract for the transaction list: show a page of transactions, and switch or report the
 * loading state.
 */
package app.transaction.list

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionListView : PaymentView {
    fun showTransactions(data: ArrayList<Transaction>, haveToSaveInViewModel: Boolean)
    fun showLoading()
    fun hideLoading()
    fun isLoading(): Boolean
}
