package app.view.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** The colour of a "#RRGGBB" or "#AARRGGBB" string, or null when the string is not a colour. */
@ColorInt
fun String.toColorIntOrNull(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    null
} catch (e: StringIndexOutOfBoundsException) {
    null
}

/** The colour with its alpha set to [alpha] (0 transparent, 1 opaque). */
@ColorInt
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).toInt())

@ColorInt
@JvmName("withAlphaOf")
fun withAlpha(@ColorInt color: Int, alpha: Float): Int = color.withAlpha(alpha)
