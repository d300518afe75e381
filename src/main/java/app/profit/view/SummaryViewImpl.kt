/*
 * Builds a left-to-right summary row in code: an arrow at the start, a title above a smaller,
 * faded size line in the middle, and an icon at the end, all on a rounded background. The child
 * views are lazy, and root's initializer is what first creates them when it adds them to the
 * layout. For that reason root must be declared after the lazy delegates. Every size is multiplied
 * by the display density and truncated to whole pixels.
 */
package app.profit.view

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import colors.ColorResolver
import app.view.ext.FontUtils
import ids.ConstraintIds
import constraint.ConstraintParamsFactory
import viewdsl.ViewFactory
import ir.mimelin.android.R

class SummaryViewImpl(
        override val ctx: Context
) : SummaryView {

    override val iconView: ImageView by lazy {
        ViewFactory.of(ctx).create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_summary)
            // This second assignment replaces the NO_ID set above, so the icon keeps
            // R.id.summary_icon.
            id = R.id.summary_icon
        }
    }

    override val titleView: TextView by lazy {
        ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.resolve(context, R.color.field_bottom_info))
            textSize = 12f
            typeface = FontUtils.light(context)
            // Keeping the title on a single line stops a long title from pushing the size line
            // down.
            setSingleLine()
        }
    }

    override val sizeView: TextView by lazy {
        ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setTextColor(ColorResolver.resolve(context, R.color.field_bottom_info))
            // Same color as the title but at 0.54 alpha, so the size reads as secondary.
            alpha = 0.54f
            typeface = FontUtils.light(context)
            textSize = 10f
        }
    }

    val arrowView: ImageView by lazy {
        ViewFactory.of(ctx).create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
            id = View.NO_ID
            setImageResource(R.drawable.ic_summary_arrow)
        }
    }

    override val root: ConstraintLayout = ConstraintLayout(ViewFactory.wrapContext(ctx, 0)).also { layout ->
        layout.id = View.NO_ID
        layout.setBackgroundResource(R.drawable.rounded_row_bg)
        layout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // On a density of 2.0, 32 becomes 64 px; because toInt truncates, a density of 1.5 turns 8
        // into 12 and 32 into 48.
        val density = layout.context.resources.displayMetrics.density

        val arrowParams = ConstraintParamsFactory.create(layout, (32 * density).toInt(), (32 * density).toInt())
        arrowParams.topToTop = PARENT_ID
        arrowParams.bottomToBottom = PARENT_ID
        arrowParams.startToStart = PARENT_ID
        arrowParams.marginStart = (16 * density).toInt()
        arrowParams.validate()
        layout.addView(arrowView, arrowParams)

        // The 0, 0 passed here are replaced just below; MATCH_CONSTRAINT lets the title fill the
        // gap between the arrow and the icon.
        val titleParams = ConstraintParamsFactory.create(layout, 0, 0)
        titleParams.width = MATCH_CONSTRAINT
        titleParams.height = WRAP_CONTENT
        titleParams.startToEnd = ConstraintIds.idOf(arrowView)
        titleParams.marginStart = (8 * density).toInt()
        // The title's bottom points at the size's top and the size's top points back at the
        // title's bottom, linking the two vertically between the arrow's top and the parent's
        // bottom.
        titleParams.topToTop = ConstraintIds.idOf(arrowView)
        titleParams.endToStart = ConstraintIds.idOf(iconView)
        titleParams.marginEnd = (8 * density).toInt()
        titleParams.bottomToTop = ConstraintIds.idOf(sizeView)
        titleParams.validate()
        layout.addView(titleView, titleParams)

        val sizeParams = ConstraintParamsFactory.create(layout, 0, 0)
        sizeParams.width = MATCH_CONSTRAINT
        sizeParams.height = WRAP_CONTENT
        // The size line is bound to both of the title's edges, so it has exactly the title's width
        // and is clipped to the same gap.
        sizeParams.startToStart = ConstraintIds.idOf(titleView)
        sizeParams.endToEnd = ConstraintIds.idOf(titleView)
        sizeParams.topToBottom = ConstraintIds.idOf(titleView)
        sizeParams.topMargin = (2 * density).toInt()
        sizeParams.bottomToBottom = PARENT_ID
        sizeParams.validate()
        layout.addView(sizeView, sizeParams)

        val iconParams = ConstraintParamsFactory.create(layout, 0, 0)
        iconParams.width = (32 * density).toInt()
        iconParams.height = (32 * density).toInt()
        // Although it is set in the middle of the icon setup, this padding applies to the whole
        // layout, 4 units on each side, times density.
        layout.setPadding((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt())
        iconParams.endToEnd = PARENT_ID
        // The icon keeps a fixed 32-unit square 20 units from the end edge, vertically centred
        // between the parent's top and bottom.
        iconParams.marginEnd = (20 * density).toInt()
        iconParams.topToTop = PARENT_ID
        iconParams.bottomToBottom = PARENT_ID
        iconParams.validate()
        layout.addView(iconView, iconParams)
    }
}
