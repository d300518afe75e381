package app.profit.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import splitties.views.dsl.core.Ui

/**
 * Converts dp to pixels based on display density, for the receivers callers use besides the
 * view host (see Ui.dpToPx). Both `ctx.dpToPx(8)` and `dpToPx(ctx, 8)` are called.
 */
fun Context.dpToPx(value: Number): Int = dpFloat(value).toInt()

fun View.dpToPx(value: Number): Int = context.dpToPx(value)

fun Fragment.dpToPx(value: Number): Int = requireContext().dpToPx(value)

@JvmName("dpToPxOf")
fun dpToPx(context: Context, value: Number): Int = context.dpToPx(value)

fun dpToPx(host: Ui, value: Int): Int = host.ctx.dpToPx(value)

/** `16.dpToPx`: without a context the system display density is used. */
val Int.dpToPx: Int
    get() = dpFloat.toInt()

/** The same conversion without rounding, for radii, elevations and stroke widths. */
fun Context.dpFloat(value: Number): Float = value.toFloat() * resources.displayMetrics.density

fun View.dpFloat(value: Number): Float = context.dpFloat(value)

fun Fragment.dpFloat(value: Number): Float = requireContext().dpFloat(value)

val Int.dpFloat: Float
    get() = this * Resources.getSystem().displayMetrics.density
