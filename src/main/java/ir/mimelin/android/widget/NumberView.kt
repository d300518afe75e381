/*
 * Shows a count as centred white 12sp text on an oval in the primary colour. The badge hides
 * itself whenever the count is not positive.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/** A round badge showing a count; hidden while the count is zero. */
class NumberView(context: Context) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        // Starts at zero, so the badge stays hidden until a positive number arrives.
        setNumber(0)
    }

    fun setNumber(number: Int) {
        text = number.toString()
        // Zero and negative numbers hide the badge, but the text is set either way.
        visibility = if (number > 0) VISIBLE else GONE
    }
}
