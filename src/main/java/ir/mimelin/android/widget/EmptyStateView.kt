/*
 * Stacks an image above a centred 14sp line of text, both centred horizontally. It shows nothing
 * until setLogo and setDescription fill them.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/** An empty list's message: a picture above a line of text. */
class EmptyStateView(context: Context) : LinearLayout(context) {
    private val logo = ImageView(context)
    private val description = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(logo)
        addView(description, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Puts a 16dp gap between the picture and the text, converted with the screen density
            // and truncated.
            topMargin = (16 * resources.displayMetrics.density).toInt()
        })
    }

    fun setLogo(@DrawableRes res: Int) = logo.setImageResource(res)

    fun setDescription(text: String) {
        description.text = text
    }
}
