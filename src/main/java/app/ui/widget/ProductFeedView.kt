/*
 * Declares a Ui contract for a view that shows one cart item and reports product selections
 * through a four-argument listener.
 */
package app.ui.widget

import ir.mimelin.android.data.model.api.shop.Product
import api.shop.CartResponse
import splitties.views.dsl.core.Ui

interface ProductFeedView : Ui {
    fun showData(data: CartResponse.CartItem)
    fun setOnProductSelectedListener(listener: (Product, Boolean, String, String) -> Unit)
}
