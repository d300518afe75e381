/*
 * Supplies a product item delegate for this context by returning a new ProductCardView.
 */
package app.shop.productitem

import android.content.Context

inline fun Context.createProductItemDelegate(): ProductItemDelegate {
    return ProductCardView(this)
}
