/*
 * Draws a line in the divider colour. Its height is the exact height the parent demands, or
 * otherwise one density unit truncated to whole pixels.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import ir.mimelin.android.R

/** A thin horizontal line, one hairline high unless its layout params say otherwise. */
class DividerView(context: Context) : View(context) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            // Density is truncated to an int and never goes below 1: density 2.75 gives 2px, and
            // 0.75 gives 1px.
            maxOf(1, resources.displayMetrics.density.toInt())
        }
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
