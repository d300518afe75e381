package app.ui.widget

import ir.mimelin.android.data.model.api.shop.Cart
import splitties.views.dsl.core.Ui

/**
 * Click and change handlers come through the setters below, unlike createShopView, which takes its
 * shop-name and add-to-cart callbacks at creation.
 */
interface ShopView : Ui {

    /**
     * Takes the same Cart type that setOnCartChange reports, so a changed cart can be passed
     * straight back here.
     */
    fun showCart(data: Cart)

    /**
     * Register a callback to be invoked on Retry is clicked.
     * @param onRetryClick The callback that will run
     */
    fun setOnRetryClick(onRetryClick: () -> Unit)

    /**
     * Register a callback to be invoked on Clear is clicked.
     * @param onClearClick The callback that will run
     */
    fun setOnClearClick(onClearClick: () -> Unit)

    /**
     * Register a callback to be invoked on Back is clicked.
     * @param onBackClick The callback that will run
     */
    fun setOnBackClick(onBackClick: () -> Unit)

    /**
     * Register a callback to be invoked on the cart is changed.
     * @param onCartChange The callback that will run
     */
    fun setOnCartChange(onCartChange: (Cart) -> Unit)
}
