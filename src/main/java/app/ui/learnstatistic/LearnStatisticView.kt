/*
 * Builds, entirely in its init block, a horizontal row that shows a statistic's title on one side
 * and its value with unit on the other. The row is a right-to-left LinearLayout with a rounded
 * gradient background. The title takes all leftover width, and the value sizes to its text. A
 * whole-number value is passed through PriceFormatter before value and unit are merged into one
 * spannable, and root is assigned last.
 */
package app.ui.learnstatistic

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import colors.ColorResolver
import textstyle.TextStyler
import component.ComponentsResponse
import splitties.views.dsl.core.Ui
import viewdsl.ViewFactory
import ir.mimelin.android.R

class LearnStatisticView(
    override val ctx: Context,
    private val learnStatisticData: ComponentsResponse.Statistic
) : Ui {
    override val root: LinearLayout

    init {
        val layout = LinearLayout(ViewFactory.wrapContext(ctx, 0))
        layout.id = View.NO_ID
        // With RTL direction children are placed from the right, so the title added first sits on
        // the right and the value to its left; the relative end padding lands on the left edge.
        layout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // 8 dp converted to pixels and truncated, so a density of 2.75 gives 22 px.
        val endPadding = (8 * layout.context.resources.displayMetrics.density).toInt()
        layout.setPaddingRelative(layout.paddingStart, layout.paddingTop, endPadding, layout.paddingBottom)
        layout.background = GradientDrawable().apply {
            colors = intArrayOf(Color.parseColor("#F4ECFF"), Color.parseColor("#00FFFFFF"))
            // 5 dp is truncated to whole pixels before becoming a float radius, so a density of
            // 2.75 gives 13 px, not 13.75.
            cornerRadius = (5 * layout.context.resources.displayMetrics.density).toInt().toFloat()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }

        val titleContext = layout.context
        val titleView = ViewFactory.of(titleContext).create(TextView::class.java, ViewFactory.wrapContext(titleContext, 0))
        titleView.id = View.NO_ID
        titleView.text = learnStatisticData.title
        titleView.setTextColor(ColorResolver.resolve(titleView.context, R.color.title_dark_text))
        titleView.textSize = 10f
        titleView.gravity = Gravity.CENTER_VERTICAL
        TextStyler.applyMediumStyle(titleView)
        // Zero width with weight 1 lets the title absorb whatever space the wrap-content value
        // view leaves over.
        layout.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            weight = 1f
        })

        val valueContext = layout.context
        val valueView = ViewFactory.of(valueContext).create(TextView::class.java, ViewFactory.wrapContext(valueContext, 0))
        valueView.id = View.NO_ID
        val valueTypeface = FontUtils.bold(ctx)
        val valueColor = ContextCompat.getColor(ctx, R.color.primary_blue_text)
        // Falls back to the raw value when it is not a whole number
        val formattedValue = learnStatisticData.value()?.toLongOrNull()?.let { PriceFormatter.format(it) }
            ?: learnStatisticData.value()
            ?: ""
        // A null unit becomes empty too, so buildSpannable always receives non-null strings; value
        // "1500" goes through PriceFormatter, while "4.5" fails toLongOrNull and is shown
        // unchanged.
        val unit = learnStatisticData.unit() ?: ""
        val unitTypeface = FontUtils.regular(ctx)
        valueView.text = PriceFormatter.buildSpannable(
            formattedValue,
            unit,
            valueColor,
            Color.parseColor("#666666"),
            valueTypeface,
            unitTypeface,
            16f,
            10f
        )
        valueView.gravity = Gravity.CENTER_VERTICAL
        layout.addView(
            valueView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )
        root = layout
    }
}
