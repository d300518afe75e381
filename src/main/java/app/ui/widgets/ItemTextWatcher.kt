package app.ui.widgets

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Keeps a row's text on one line: the text shrinks to fit the row's width, down to [minTextSize]
 * (sp), instead of wrapping.
 */
class ItemTextWatcher(private val context: Context, private val minTextSize: Float) {

    fun attach(textView: TextView) {
        textView.maxLines = 1
        val max = textView.textSize / context.resources.displayMetrics.scaledDensity
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView, minTextSize.toInt().coerceAtLeast(1), max.toInt().coerceAtLeast(minTextSize.toInt() + 1), 1, TypedValue.COMPLEX_UNIT_SP
        )
    }
}
