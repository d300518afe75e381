/*
 * View contract for showing one numbered page of transactions.
 */
package app.transaction.page

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

interface TransactionPageView : PaymentView {
    fun showPage(list: List<Transaction>, page: Int)

}
