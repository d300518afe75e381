package ui.titledview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.google.android.material.textfield.i_2

import ir.mimelin.android.R

import typography.TextStyler

/**
 * Builds a vertical, centered column with the error_page image on top and the title text below it.
 */
class TitledViewImpl(
    override val ctx: Context,
    private val title: String,
    @ColorInt val primaryColor: Int,
) : TitledView {

    override val root = LinearLayout(do_.b_2.b(ctx, 0)).apply {
        // Neither the container nor its children get an id, so none of them can be looked up by
        // id.
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val imageView = (do_.b_2.a(context).a(ImageView::class.java, do_.b_2.b(context, 0)) as ImageView).apply {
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
        val textView = (do_.b_2.a(context).a(TextView::class.java, do_.b_2.b(context, 0)) as TextView).apply {
            id = View.NO_ID
            text = title
            i_2.a(this)
            TextStyler.style(this)
            // Size and color are set after the i_2 and TextStyler calls, so they are the last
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
                // Puts a gap of 24 between the image and the title.
                topMargin = hl.m_2.b(this@TitledViewImpl, 24)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        )
    }
}
