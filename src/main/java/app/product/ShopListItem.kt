package app.product

import ir.mimelin.android.data.model.api.shop.Cart

/**
 * Rows of the shopping cart list: one pre-invoice row per shop cart, then its product rows.
 */
sealed class ShopListItem {
    class PreInvoiceListItem(val cart: Cart) : ShopListItem()

    class ProductListItem(val productItem: CartLine) : ShopListItem()

    /** One product of a cart with the number of units in it. */
    class CartLine(
        val itemId: String?,
        val product: ir.mimelin.android.data.model.api.shop.Product,
        val count: Int,
    )
}
