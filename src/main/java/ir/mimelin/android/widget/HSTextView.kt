package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.view.ext.FontUtils

/**
 * A text view in one of the app's fonts, at a size in sp and in a colour resource. [fontRId] may
 * also be a text-appearance style, which is then applied instead of a font. [textColor] is the
 * same colour under the name some callers use.
 */
open class HSTextView @JvmOverloads constructor(
    context: Context,
    fontRId: Int = 0,
    textSize: Float = 14f,
    @ColorRes titleColorId: Int = 0,
    @ColorRes textColor: Int = titleColorId
) : AppCompatTextView(context) {

    init {
        if (fontRId != 0) {
            if (resources.getResourceTypeName(fontRId) == "style") {
                TextViewCompat.setTextAppearance(this, fontRId)
            } else {
                typeface = FontUtils.getFont(context, fontRId)
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        if (textColor != 0) setTextColor(ContextCompat.getColor(context, textColor))
    }

    /** Shows [drawable] at the right of the text. */
    fun setRightDrawable(drawable: Int) = setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
}
