package viewstyle

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import colors.getColorRes

/** Sets the view's background to the colour of a colour resource. */
fun View.setBackgroundColorRes(@ColorRes res: Int) = setBackgroundColor(getColorRes(res))

@JvmName("setBackgroundColorResOf")
fun setBackgroundColorRes(view: View, @ColorRes res: Int) = view.setBackgroundColorRes(res)

/**
 * Colours the view's background with [color]: its background drawable is tinted, so that its shape
 * (rounded corners of a sheet, a button's outline) stays; a view without one gets a plain colour.
 * Called as `view.setBackgroundTint(color)` and `DrawableSetter.setBackgroundTint(view, color)`.
 */
fun View.setBackgroundTint(@ColorInt color: Int) {
    if (background == null) setBackgroundColor(color)
    else backgroundTintList = ColorStateList.valueOf(color)
}

object DrawableSetter {

    fun setBackgroundTint(view: View, @ColorInt color: Int) = view.setBackgroundTint(color)

    /**
     * Tints a toolbar's navigation and overflow icons, an image view's image, a text view's text,
     * else the background.
     */
    fun setTint(view: View, @ColorInt color: Int) {
        when (view) {
            is androidx.appcompat.widget.Toolbar -> {
                view.navigationIcon?.setTint(color)
                view.overflowIcon?.setTint(color)
            }
            is android.widget.ImageView -> view.setColorFilter(color)
            is TextView -> view.setTextColor(color)
            else -> view.setBackgroundTint(color)
        }
    }
}
