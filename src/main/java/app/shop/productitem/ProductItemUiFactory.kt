/*
 * Creates a new ProductItemUiImpl on the receiving Context and returns it as a ProductItemUi.
 */
package app.shop.productitem

import android.content.Context

fun Context.createProductItemUi(): ProductItemUi {
    return ProductItemUiImpl(this)
}
