package myitems

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * A list of the user's past payments of one kind, as its presenter drives it.
 */
interface MyItemsView : PaymentView {
    fun showItems(items: List<Transaction>)
}
