package app.ui.widget

import android.content.Context

/**
 * Create Cart View Widget
 */
fun Context.createCartView(): ShebaListView = CartViewImpl(this)
