package ir.mimelin.android.widget

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton

/**
 * A Material button with a text resource and, when [leftIcon] is a drawable, that icon at its
 * start. Given a style attribute instead of a drawable, the button takes that default style.
 */
open class HSButton @JvmOverloads constructor(
    context: Context,
    leftIcon: Int = 0,
    text: Int = 0
) : MaterialButton(context, null, styleAttrOf(context, leftIcon)) {

    init {
        if (leftIcon != 0 && typeOf(context, leftIcon) == "drawable") {
            icon = ContextCompat.getDrawable(context, leftIcon)
            iconGravity = ICON_GRAVITY_TEXT_START
        }
        if (text != 0) setText(text)
    }

    private companion object {
        fun typeOf(context: Context, id: Int): String? =
            try { context.resources.getResourceTypeName(id) } catch (e: Exception) { null }

        fun styleAttrOf(context: Context, id: Int): Int =
            if (id != 0 && typeOf(context, id) == "attr") id else com.google.android.material.R.attr.materialButtonStyle
    }
}
