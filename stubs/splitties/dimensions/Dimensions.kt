// Stand-in for the splitties library (dimensions); no registry here serves it.
package splitties.dimensions

import android.content.Context
import android.view.View

/** [value] density-independent pixels in pixels, by the display density. */
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density
fun Context.dp(value: Int): Float = dp(value.toFloat())
fun Context.dip(value: Int): Int = dp(value).toInt()

fun View.dp(value: Float): Float = context.dp(value)
fun View.dp(value: Int): Float = context.dp(value)
fun View.dip(value: Float): Float = context.dp(value)
fun View.dip(value: Int): Int = context.dip(value)

fun splitties.views.dsl.core.Ui.dp(value: Float): Float = ctx.dp(value)
fun splitties.views.dsl.core.Ui.dp(value: Int): Float = ctx.dp(value)
fun splitties.views.dsl.core.Ui.dip(value: Int): Int = ctx.dip(value)
