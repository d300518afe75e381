/*
 * Shows a rounded banner with an icon and a label in a right-to-left row, drawn on a
 * GradientDrawable that the class keeps as a field. It starts with a bright yellow fill.
 * setCreditStatus replaces the label text and, for one of two states, restyles the fill, stroke,
 * label colour and icon by changing that drawable in place.
 */
package app.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import utils.getStringFromRes
import splitties.views.dsl.core.Ui
import viewdsl.ViewFactory

class CreditStatusView(override val ctx: Context) : Ui {
    private val icon = ViewFactory.of(ctx).create(ImageView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        setImageResource(R.drawable.ic_security_safe)
    }
    /**
     * Kept as a field so setCreditStatus can recolour it after it has been set as the row
     * background; the corner radius is 7 dp converted to pixels.
     */
    private val background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = ctx.resources.displayMetrics.density * 7f
        setColor(ResourceUtils.getColor(ctx, R.color.colorYellowBright))
    }

    private val label = ViewFactory.of(ctx).create(TextView::class.java, ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        typeface = FontUtils.medium(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(ResourceUtils.getColor(ctx, R.color.colorWhiteGrey))
        text = getStringFromRes(R.string.viewingCredit)
    }

    override val root: LinearLayout = LinearLayout(ViewFactory.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        gravity = Gravity.CENTER_VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The qualified reference takes the class's drawable rather than the LinearLayout's own
        // background property.
        background = this@CreditStatusView.background
        addView(icon, LinearLayout.LayoutParams(22.dpToPx(context), 22.dpToPx(context)).apply {
            marginStart = 16.dpToPx(context)
        })
        addView(label, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 12.dpToPx(context)
        })
    }

    fun setCreditStatus(
        info: String,
        isCreditFinished: Boolean
    ) {
        label.text = info
        // Credit not finished: bright yellow fill, zero-width stroke, grey-white label and verify
        // icon. Credit finished: dashboard-coloured fill, 1 dp yellow outline, yellow label and
        // account icon.
        if (!isCreditFinished) {
            background.setColor(ResourceUtils.getColor(ctx, R.color.colorYellowBright))
            background.setStroke(
                0.dpToPx(ctx),
                ResourceUtils.getColor(ctx, R.color.colorYellowBright)
            )
            label.setTextColor(ResourceUtils.getColor(ctx, R.color.colorWhiteGrey))
            icon.setImageResource(R.drawable.ic_verify)
        } else if (isCreditFinished) {
            background.setColor(ResourceUtils.getColor(ctx, R.color.colorDashboard))
            background.setStroke(
                1.dpToPx(ctx),
                ResourceUtils.getColor(ctx, R.color.colorYellow),
            )
            label.setTextColor(
                ResourceUtils.getColor(ctx, R.color.colorYellow),
            )
            icon.setImageResource(R.drawable.ic_account_fill)
        }
    }
}

/**
 * Truncates toward zero; for example, 22 dp at density 2.75 gives 60 px.
 */
private fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
