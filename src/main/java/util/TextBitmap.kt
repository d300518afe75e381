package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import app.view.ext.FontUtils

/**
 * Draws [text] on one line into a bitmap of [width] x [height] dp, in the given font, [textSize]
 * sp and colour, so a RemoteViews ImageView can show text in the app font. The text is cut with an
 * ellipsis when wider than the bitmap. [gravity] places it: horizontally centred with
 * CENTER / CENTER_HORIZONTAL, at the right with RIGHT / END, else at the left; vertically at the
 * top with TOP, at the bottom with BOTTOM, else centred. Null text gives an empty bitmap.
 */
fun renderTextBitmap(
    context: Context,
    text: String?,
    width: Int,
    height: Int,
    textSize: Int,
    @ColorInt color: Int,
    @FontRes font: Int,
    gravity: Int,
): Bitmap {
    val metrics = context.resources.displayMetrics
    val w = (width * metrics.density).toInt().coerceAtLeast(1)
    val h = (height * metrics.density).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.textSize = textSize * metrics.scaledDensity
        typeface = FontUtils.getFont(context, font)
    }
    val shown = TextUtils.ellipsize(text ?: "", android.text.TextPaint(paint), w.toFloat(), TextUtils.TruncateAt.END).toString()
    val textWidth = paint.measureText(shown)
    val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.CENTER_HORIZONTAL -> (w - textWidth) / 2f
        Gravity.RIGHT, Gravity.END -> w - textWidth
        else -> 0f
    }
    val fm = paint.fontMetrics
    val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
        Gravity.TOP -> -fm.ascent
        Gravity.BOTTOM -> h - fm.descent
        else -> (h - (fm.descent - fm.ascent)) / 2f - fm.ascent
    }
    Canvas(bitmap).drawText(shown, x, y, paint)
    return bitmap
}
