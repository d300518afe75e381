package app.ui.widget

import model.CartItem
import splitties.views.dsl.core.Ui

interface CheckoutView : Ui {
    fun showCreditStatus(hasEnoughCredit: Boolean)
    /**
     * These methods take ArrayList, not List, so a read-only list has to be copied into an
     * ArrayList first.
     */
    fun showShops(list: ArrayList<CartItem>)
    fun showTotalAmount(amount: String, colorRes: Int)
    fun setOnItemEdit(onItemEdit: (CartItem, String) -> Unit)
    fun showCartItems(cartItems: ArrayList<CartItem>, onDeleteRetryCallback: () -> Unit, function: () -> Unit)
    fun setOnPayClick(onPayClick: () -> Unit)
}
