/*
 * Sets the color, typeface and text size of a span of text, both when it is measured and when it
 * is drawn. When the previous typeface's bold or italic style is missing from the new typeface,
 * that style is emulated on the paint.
 */
package ir.mimelin.android.helper

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan
import app.view.ext.FontUtils
import ir.mimelin.android.Base

class CustomTypefaceSpan(
    family: String?, private val typeface: Typeface? = FontUtils.regular(Base.get()),
    val textSize: Float, val textColor: Int = Color.BLACK
) : TypefaceSpan(family) {

    companion object {
        private fun applyStyle(paint: Paint, tf: Typeface, textSize: Float) {
            // A paint with no typeface counts as style 0, so nothing is emulated.
            val oldStyle = paint.typeface?.style ?: 0
            // Styles the previous typeface had but the new one lacks are emulated
            val fake = oldStyle and tf.style.inv()
            // Example: old style BOLD_ITALIC (3) and new typeface ITALIC (2) give fake = 3 and ~2
            // = 1, so only fake bold is switched on.
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
            paint.textSize = textSize
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        // With a null typeface only the color is set, and the paint keeps its own text size.
        typeface?.let {
            applyStyle(ds, it, textSize)
        }
    }

    /**
     * Measuring applies the same settings as drawing, so the space laid out for the text fits what
     * is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.color = textColor
        typeface?.let {
            applyStyle(paint, it, textSize)
        }
    }
}
