/*
 * Defines the contract for a view that renders a Cart and reports the user's actions on it through
 * listener callbacks the caller registers.
 */
package app.ui.widget

import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

interface ShopCartItemsView : Ui {
    fun setOnProductAddToCart(listener: (Product, Boolean, String, String) -> Unit)

    fun setOnDeliveryMethodClick(listener: () -> Unit)

    fun bind(data: Cart)

    fun setOnCartChange(listener: (Cart) -> Unit)

    fun setOnCheckoutClick(listener: () -> Unit)

    fun setOnContinueClick(listener: () -> Unit)

}
