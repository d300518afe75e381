/*
 * Context extension shorthand that delegates to ShopCardView.create with this context.
 */
package app.shop.ui

import android.content.Context

fun Context.createShopCardView(): ShopCardView {
    return ShopCardView.create(this)
}
