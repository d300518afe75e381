/*
 * Draws a small circular badge with text centred on a point 12 dp from the top-left of its canvas.
 * Both paints are built in init. setColors swaps their colours and switches the circle between
 * filled and outlined. setCount replaces the text, and both call invalidateSelf so the next draw
 * shows the change. The circle's size follows the measured bounds of the current text.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import ir.mimelin.android.R
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils

class BadgeDrawable(
    text: String,
    private val context: Context
) : Drawable() {
    private var textPaint: Paint
    private val strokePaint: Paint
    private var text = text

    init {
        textPaint = Paint().apply {
            color = ResourceUtils.getColor(context, R.color.colorGreen)
            // The 10 dp text size is converted to pixels with the screen density; for example,
            // density 3 gives 30 px.
            textSize = context.resources.displayMetrics.density * 10f
            typeface = FontUtils.regular(context)
            style = Paint.Style.FILL
            flags = Paint.ANTI_ALIAS_FLAG
        }

        strokePaint = Paint().apply {
            color = ResourceUtils.getColor(context, R.color.colorBorder)
            strokeWidth = context.resources.displayMetrics.density * 1f
            style = Paint.Style.STROKE
            flags = Paint.ANTI_ALIAS_FLAG
        }

    }


    fun setColors(
        @ColorRes colorBackgroundRes: Int,
        @ColorRes colorTextRes: Int,
        isChecked: Boolean
    ) {
        textPaint.color = ResourceUtils.getColor(context, colorTextRes)
        strokePaint.color = ResourceUtils.getColor(context, colorBackgroundRes)
        // When checked, the circle is filled with the background colour; when unchecked, only its
        // outline is drawn.
        if (isChecked) {
            strokePaint.style = Paint.Style.FILL
        } else if (!isChecked) {
            strokePaint.style = Paint.Style.STROKE
        }
        invalidateSelf()
    }

    fun setCount(count: Int) {
        text = count.toString()
        invalidateSelf()
    }


    override fun draw(canvas: Canvas) {
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        // The radius is half of the larger text-bound side plus 6 dp; for example, bounds of 20x14
        // px at density 2 give 10 + 12 = 22 px.
        val radius = (if (textBounds.width() > textBounds.height()) textBounds.width() / 2 else textBounds.height() / 2) + 6.dpToPx(
            context
        )
        canvas.drawCircle(
            context.resources.displayMetrics.density * 12f,
            context.resources.displayMetrics.density * 12f,
            radius.toFloat(),
            strokePaint
        )

        // Subtracting half the bound width centres the text horizontally, and adding half the
        // bound height to the centre y places the baseline so the glyph box roughly straddles the
        // circle's centre.
        canvas.drawText(text, (12.dpToPx(context) - textBounds.width() / 2).toFloat(), (12.dpToPx(context) + textBounds.height() / 2).toFloat(), textPaint)

    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

private fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
