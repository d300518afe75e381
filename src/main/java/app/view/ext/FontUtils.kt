package app.view.ext

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R

/**
 * The app's typefaces. There are four weights, each read from its font resource; ResourcesCompat
 * caches a font once it has been loaded.
 */
object FontUtils {

    /** The body text face, also the app's default. */
    fun regular(context: Context): Typeface = getFont(context, R.font.font_regular)

    fun medium(context: Context): Typeface = getFont(context, R.font.font_medium)

    fun bold(context: Context): Typeface = getFont(context, R.font.font_bold)

    fun light(context: Context): Typeface = getFont(context, R.font.mr_eva_light)

    /** The typeface of a font resource; the system default when the font can't be loaded. */
    fun getFont(context: Context, @FontRes font: Int): Typeface =
        ResourcesCompat.getFont(context, font) ?: Typeface.DEFAULT
}
