/*
 * Resolves colours and drawables for a context, converts dp to pixels, tints drawables and copies
 * lists. Colours go through ColorResolver and drawables through ContextCompat. No step keeps
 * state, so the calls may come in any order.
 */
package app.view.ext

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import colors.ColorResolver
import extensions.toArrayList

object ResourceUtils {

    /**
     * Goes through ColorResolver rather than ContextCompat, so any change to how colours resolve
     * is made there.
     */
    @ColorInt
    fun getColor(context: Context, @ColorRes res: Int): Int = ColorResolver.resolve(context, res)

    /**
     * The return type allows null, so callers must handle a missing drawable.
     */
    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    /** dp to whole pixels at the display's density (no context needed). */
    fun dpToPx(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * Tints the given drawable object itself and returns nothing.
     */
    fun tint(drawable: Drawable, @ColorInt color: Int) = DrawableCompat.setTint(drawable, color)

    /** A new ArrayList of the items, in order. */
    fun <T> toArrayList(items: Iterable<T>): ArrayList<T> = items.toArrayList()
}
