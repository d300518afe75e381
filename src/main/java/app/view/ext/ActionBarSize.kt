package app.view.ext

import android.content.Context
import android.util.TypedValue

/** The theme's action bar height in px (56dp when the theme sets none). */
fun Context.getActionBarSize(): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    else (56 * resources.displayMetrics.density).toInt()
}
