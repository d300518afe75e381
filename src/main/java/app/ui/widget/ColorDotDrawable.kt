/*
 * Draws a small color dot: a thin fixed-color ring around a filled inner circle whose color comes
 * from a color string. All sizes are dp values multiplied by display density, so the dot sits
 * centered at 10 dp from the canvas origin.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import colors.getColorRes as getColorCompat
import ir.mimelin.android.R

class ColorDotDrawable(private val context: Context) : Drawable() {

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        // One dp in pixels, for example 1 × 2.0 = 2 px on a density 2.0 screen.
        strokeWidth = 1f * context.resources.displayMetrics.density
        color = context.getColorCompat(R.color.pickerSelectableColorCircle)
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on anything it cannot parse. invalidateSelf asks the host view to
     * redraw.
     */
    fun setFillColor(colorCode: String) {
        fillPaint.color = Color.parseColor(colorCode)
        invalidateSelf()
    }

    /**
     * Ring radius is 6 dp and fill radius is 4 dp around the same center. This leaves a gap
     * between the fill edge and the 1 dp stroke. Coordinates are fixed, not taken from getBounds.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(10f * context.resources.displayMetrics.density,
                10f * context.resources.displayMetrics.density,
                6f * context.resources.displayMetrics.density,
                strokePaint)

        canvas.drawCircle(10f * context.resources.displayMetrics.density,
                10f * context.resources.displayMetrics.density,
                4f * context.resources.displayMetrics.density,
                fillPaint)
    }

    /**
     * Alpha and color filters are ignored, so both paints keep their own colors.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
