/*
 * Contract for a checkout screen that shows credit status, shops, cart items and a colored total,
 * and reports edits and pay clicks.
 */
package app.ui.widget

import models.IbanItem
import splitties.views.dsl.core.Ui

interface CheckoutView : Ui {
    fun showCreditStatus(hasEnoughCredit: Boolean)
    fun showShops(list: ArrayList<IbanItem>)
    fun showTotalAmount(amount: String, colorRes: Int)
    fun setOnItemEdit(onItemEdit: (IbanItem, String) -> Unit)
    fun showCartItems(cartItems: ArrayList<IbanItem>, onDeleteRetryCallback: () -> Unit, function: () -> Unit)
    fun setOnPayClick(onPayClick: () -> Unit)
}
