/*
 * Provides Context extensions that build the checkout footer and the cart view.
 */
package app.ui.widget

import android.content.Context

fun Context.createCheckoutFooter(): CheckoutFooter = CheckoutFooterView(this)

/**
 * Create Cart View Widget
 */
fun Context.createCartView(): ShebaListView = CartViewImpl(this)
