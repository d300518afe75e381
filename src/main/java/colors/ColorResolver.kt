package colors

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

/**
 * Resolves a colour resource to its colour value for the context's theme.
 */
object ColorResolver {

    @ColorInt
    fun resolve(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)
}

/** The same resolution as [ColorResolver.resolve], as an extension and as a plain function. */
@ColorInt
fun Context.getColorRes(@ColorRes res: Int): Int = ColorResolver.resolve(this, res)

@ColorInt
fun View.getColorRes(@ColorRes res: Int): Int = context.getColorRes(res)

@ColorInt
fun Fragment.getColorRes(@ColorRes res: Int): Int = requireContext().getColorRes(res)

@ColorInt
@JvmName("getColorResOf")
fun getColorRes(context: Context, @ColorRes res: Int): Int = context.getColorRes(res)

@ColorInt
@JvmName("getColorResOf")
fun getColorRes(view: View, @ColorRes res: Int): Int = view.getColorRes(res)

@ColorInt
@JvmName("getColorResOf")
fun getColorRes(fragment: Fragment, @ColorRes res: Int): Int = fragment.getColorRes(res)

/** The theme's primary colour (colorPrimary). */
@ColorInt
fun Context.getPrimaryColor(): Int {
    val value = TypedValue()
    theme.resolveAttribute(R.attr.colorPrimary, value, true)
    return value.data
}

@ColorInt
@JvmName("getPrimaryColorOf")
fun getPrimaryColor(context: Context): Int = context.getPrimaryColor()
