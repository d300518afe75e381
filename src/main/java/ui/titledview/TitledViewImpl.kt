/*
 * Builds a centered vertical error layout with an error_page image above a text line showing the
 * title, both centered horizontally. The whole view tree is created once, when root is initialized
 * during construction. title and primaryColor are read only at that point.
 */
package ui.titledview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import textstyle.TextStyler

import ir.mimelin.android.R
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded


class TitledViewImpl(
    override val ctx: Context,
    private val title: String,
    @ColorInt val primaryColor: Int,
) : TitledView {

    /**
     * Every view here gets View.NO_ID, so none can be found by id lookup and callers reach the
     * content only through root.
     */
    override val root = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val imageView = context.viewFactory().createView(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.error_page)
        }
        addView(
            imageView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
        val textView = context.viewFactory().createView(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = title
            TextStyler.applyDefaultStyle(this)
            TextStyler.applyDefaultStyle(this)
            // Size and color are set after the TextStyler calls, so they are the last
            // values set in this block. The size is in sp.
            textSize = 16f
            setTextColor(primaryColor)
        }
        addView(
            textView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // LayoutParams margins are in pixels, so the 24 dp gap between image and text is
                // converted with this Ui passed to dpToPx.
                topMargin = app.profit.view.dpToPx(this@TitledViewImpl, 24)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
    }
}
