/*
 * Builds a category tile in code: a shimmer frame holding a vertical column with an icon, a
 * centred title and a rounded badge below them that starts hidden. The first init block creates
 * the badge and the second assembles the column. The order matters because Kotlin runs init blocks
 * top to bottom, so tvSoon must already exist when the column adds it.
 */
package ir.mimelin.android.ui.main.sections.showcase.adapter.viewholders

import android.content.Context
import android.view.View
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import colors.ColorResolver
import com.facebook.shimmer.ShimmerFrameLayout
import app.view.ext.hideView
import ir.mimelin.android.widget.HSTextView
import app.ui.widgets.LayoutParamsFactory
import textstyle.TextStyler
import viewdsl.ViewFactory
import ir.mimelin.android.R

class CategoryViewHolder {
    /**
     * Extending ShimmerFrameLayout lets the shimmer effect cover the whole tile through its single
     * child, the column.
     */
    class CategoryItemView(context: Context) : ShimmerFrameLayout(context) {

        /**
         * This is the only public view, so callers reveal the hidden badge through it.
         */
        val tvSoon: android.widget.TextView
        private val icon: ImageView
        private val title: android.widget.TextView

        init {
            val anko = getContext()
            val ui = ViewFactory.of(anko)
            tvSoon = ui.create(TextView::class.java, ViewFactory.wrapContext(anko, 0)).apply {
                id = View.NO_ID
                hideView()
                text = "بزودی"

                TextStyler.applyDefaultStyle(this)
                gravity = Gravity.CENTER_VERTICAL
                val shape = GradientDrawable()
                shape.setColor(Color.parseColor("#CFCFCF"))
                // The stroke is 1dp converted to pixels and truncated by toInt, so density 2.0
                // gives 2px and density 1.5 gives 1px.
                shape.setStroke(
                    (1 * this.context.resources.displayMetrics.density).toInt(),
                    Color.parseColor("#DDDDDD")
                )

                setTextColor(ColorResolver.resolve(this.context, R.color.button_text_on_primary))
                textSize = 10f
                // The corner radius is 9dp in pixels, for example 18px at density 2.0.
                shape.cornerRadius = this.context.resources.displayMetrics.density * 9.0f
                background = shape
            }
        }

        /**
         * This block runs after the badge block and assigns icon and title.
         */
        init {
            val layout = LinearLayout(ViewFactory.wrapContext(getContext(), 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
            }
            icon = ImageView(context)
            title = HSTextView(context, R.font.font_medium, 10.0f, 2131099701).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // The icon gets fixed size arguments of 58 and is centred in the column.
            layout.addView(icon, LayoutParamsFactory.linearLayoutParams(58, 58, Gravity.CENTER_HORIZONTAL))
            layout.addView(
                title,
                LayoutParamsFactory.linearLayoutParams(
                    LayoutParamsFactory.wrapContent(),
                    LayoutParamsFactory.wrapContent(),
                    Gravity.CENTER_HORIZONTAL,
                    topMargin = 8
                )
            )
            // The badge is 20dp tall, or 60px at density 3.0, and spans the column's full width.
            val soonHeight = (20 * layout.context.resources.displayMetrics.density).toInt()
            val soonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, soonHeight).apply {
                topMargin = (2 * layout.context.resources.displayMetrics.density).toInt()
                gravity = Gravity.CENTER_VERTICAL
            }
            layout.addView(tvSoon, soonParams)
            // The column fills the shimmer frame in both directions.
            addView(
                layout,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    // -1 leaves the gravity unspecified
                    gravity = -1
                }
            )
        }
    }
}
