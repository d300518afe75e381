package app.ui.widget

import android.content.Context

/**
 * Callers get only the InfoSheetView type; the implementation is chosen here.
 */
fun Context.createInfoSheetView(): InfoSheetView = CartItemView(this)
