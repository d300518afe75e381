package app.ui.widget

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Create ShopView Widget
 *
 * @param onProductAddToCart (Product, Boolean, String, String) -> Unit
 * @param onShopNameClick (String) -> Unit
 */
fun Context.createShopView(
    onShopNameClick: (String) -> Unit,
    onProductAddToCart: (Product, Boolean, String, String) -> Unit
): ShopView {
    // Callers get only the ShopView interface, so the concrete ShopCartView can change here
    // without touching call sites.
    return ShopCartView(this, onShopNameClick, onProductAddToCart)
}
