/*
 * Context extension returning a ProductCardView as a ProductCardUi.
 */
package app.productview

import android.content.Context

fun Context.createProductCard(): ProductCardUi
{
    return ProductCardView(this)
}
