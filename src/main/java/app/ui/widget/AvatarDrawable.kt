/*
 * Draws a round avatar: a circle filled with the background color and, when initials are set, one
 * or two uppercase initials centered inside it. updateInitials turns a first and last name into
 * the initials text, lays it out once in a StaticLayout, and caches the first line's left edge,
 * width and bottom. draw uses those cached values on every frame to center the text in the
 * drawable's bounds. Until updateInitials produces text, only the circle is painted, and size
 * comes entirely from the bounds the host assigns.
 */
package app.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.ui.widgets.FeatureFlags
import app.profit.view.dpToPx
import app.view.ext.FontUtils
import app.view.ext.Logger
import app.view.ext.ResourceUtils
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.util.Locale

class AvatarDrawable : Drawable {
    private var textLayout: StaticLayout? = null
    /**
     * Metrics of the first laid-out line, filled in by updateInitials so that draw can center the
     * text without measuring it again.
     */
    private var textWidth = 0f
    private var textBottom = 0f
    private var textLeft = 0f
    private var textOffset = 0
    private var backColor = ResourceUtils.getColor(Base.get().applicationContext, R.color.warning_dark)
    private var canvas: Canvas? = null
    private val textColor = Color.WHITE
    /**
     * Reused across calls and cleared at the start of each updateInitials; it holds at most two
     * code points and the joiner between them.
     */
    private val textBuilder = StringBuilder(5)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint

    constructor() {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.typeface = FontUtils.regular(Base.get().applicationContext)
        // Paint text size is in pixels, so the 18dp default is converted here.
        textPaint.textSize = 18.dpToPx.toFloat()
    }

    /**
     * Builds initials from the first code point of the first name plus the first code point of the
     * last word of the last name, or of the first name's last word when there is no last name.
     * Then it rebuilds the layout and the cached metrics.
     */
    fun updateInitials(firstName: String?, lastName: String?) {
        var firstName: String? = firstName
        var lastName: String? = lastName
        textOffset = 0
        // An empty or null first name makes the last name act as the only name, so a lone last
        // name still yields two initials when it has two words.
        if (TextUtils.isEmpty(firstName)) {
            firstName = lastName
            lastName = null
        }
        textBuilder.setLength(0)
        if (firstName != null && firstName.length > 0) {
            textBuilder.appendCodePoint(firstName.codePointAt(0))
        }
        if (lastName != null && lastName.length > 0) {
            // First code point of the last word of the last name
            var lastChar: Int? = null
            // Scans backward, keeping the latest code point seen, and stops at a space once a
            // character has been kept. For "van Dyke" the scan reaches index 3 with lastChar =
            // 'D', so 'D' is used. For "Smith " the trailing space is kept first, then overwritten
            // down to 'S'.
            var index = lastName.length - 1
            while (index > -1) {
                if (lastChar != null && lastName[index] == ' ') {
                    break
                }
                lastChar = lastName.codePointAt(index)
                index--
            }
            // Zero-width non-joiner keeps the two initials from joining
            textBuilder.append("\u200C")
            textBuilder.appendCodePoint(lastChar!!)
        } else if (firstName != null && firstName.length > 0) {
            // Finds the last space that is followed by a non-space character and takes the code
            // point after it. "Ali Reza" gives "A" plus 'R', while a one-word name keeps only "A".
            var index = firstName.length - 1
            while (index > -1) {
                if (firstName[index] == ' ' && index != firstName.length - 1 && firstName[index + 1] != ' ') {
                    textBuilder.append("\u200C")
                    textBuilder.appendCodePoint(firstName.codePointAt(index + 1))
                    break
                }
                index--
            }
        }
        if (textBuilder.isNotEmpty()) {
            val text = textBuilder.toString().uppercase(Locale.getDefault())
            try {
                textLayout = StaticLayout(text, textPaint, 100.dpToPx, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
                if (textLayout!!.lineCount > 0) {
                    textLeft = textLayout!!.getLineLeft(0)
                    textWidth = textLayout!!.getLineWidth(0)
                    textBottom = textLayout!!.getLineBottom(0).toFloat()
                }
            } catch (throwable: Exception) {
            }
            Logger.log("Avatar Drawable: $firstName $lastName = $text")
        } else {
            // With no initials the layout is dropped, so draw paints only the circle.
            textLayout = null
        }
    }

    /**
     * Translates to the bounds' origin so that all coordinates below are relative to the drawable,
     * and draws the circle with the bounds' width as its diameter.
     */
    override fun draw(canvas: Canvas) {
        val backgroundDrawableBounds: Rect = bounds
        this.canvas = canvas
        val x: Int
        if (backgroundDrawableBounds == null) {
            return
        }
        x = backgroundDrawableBounds.width()
        Logger.log("Avatar Drawable: size =" + x + String.format(" left=%d , right=%d", backgroundDrawableBounds.left, backgroundDrawableBounds.top))
        textPaint.color = textColor
        circlePaint.color = backColor
        canvas.save()
        canvas.translate(backgroundDrawableBounds.left.toFloat(), backgroundDrawableBounds.top.toFloat())
        canvas.drawCircle(x / 2f, x / 2f, x / 2f, circlePaint)
        if (textLayout != null) {
            Logger.log("Avatar Drawable: drawing text" + textLayout!!.text)
            // When the feature flag is on, the text is moved 2dp lower.
            val offset: Int = if (FeatureFlags.avatarTextOffset.isEnabled) ResourceUtils.dpToPx(2) else 0
            // Centers the first line: for a width of 48, textWidth 20 and textLeft 0, the
            // horizontal shift is 24 − 10 − 0 = 14.
            canvas.translate(x / 2f - textWidth / 2f - textLeft, x / 2f - textBottom / 2f + offset)
            textLayout!!.draw(canvas)
        }
        // Undoes both translations, so the caller's canvas matrix is unchanged after drawing.
        canvas.restore()
    }

    /**
     * Read into circlePaint at the start of every draw, so a new color appears on the next draw.
     */
    var backgroundColor: Int
        get() = backColor
        set(value) {
            backColor = value
        }

    /**
     * The value is taken as raw pixels. The cached line metrics are recomputed only by
     * updateInitials, so calling this before it keeps the centering consistent with the new size.
     */
    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
    }

    /**
     * Both intrinsic sizes are 0, so the drawable takes its size only from its bounds.
     */
    override fun getIntrinsicWidth(): Int {
        return 0
    }

    override fun getIntrinsicHeight(): Int {
        return 0
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
}
