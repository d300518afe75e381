/*
 * Draws an optional arrow drawable over the button's usual content and positions it whenever the
 * view size changes, so the drawable should be set before sizing.
 */
package ir.mimelin.android.widget.bannerslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import ir.mimelin.android.widget.HSButton
import app.view.ext.ResourceUtils

class ArrowButton(context: Context) : HSButton(context, 0, 0) {

    var arrowDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // When no arrow is set, only the base button is drawn.
        if (canvas != null && arrowDrawable != null) {
            arrowDrawable!!.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (arrowDrawable != null) {
            // 16dp square arrow, 16dp from the left edge, centered vertically
            var l: Int
            var t: Int
            var r: Int
            var b: Int
            l = ResourceUtils.dpToPx(16)
            // For example, if 16dp is 48px and h is 120, t is 36 and b is 84.
            t = (h - ResourceUtils.dpToPx(16)) / 2
            r = ResourceUtils.dpToPx(16 * 2)
            b = t + ResourceUtils.dpToPx(16)
            arrowDrawable!!.setBounds(l, t, r, b)
        }
    }

}
