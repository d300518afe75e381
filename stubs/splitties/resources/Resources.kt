// Stand-in for the splitties library (resources); no registry here serves it.
package splitties.resources

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Typed as nullable here, whereas splitties' colorSL returns a non-null ColorStateList.
 */
fun Context.colorSL(@ColorRes colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(this, colorRes)

fun Context.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun Context.dimenPxSize(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

@ColorInt
fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)

fun View.dimen(@DimenRes dimenRes: Int): Float = context.dimen(dimenRes)

fun View.dimenPxSize(@DimenRes dimenRes: Int): Int = context.dimenPxSize(dimenRes)

@ColorInt
fun splitties.views.dsl.core.Ui.color(@ColorRes colorRes: Int): Int = ctx.color(colorRes)
