/*
 * Shows a payment status pill: one centered TextView with a trailing icon inside a rounded, tinted
 * background. setStatus sets the text and icon and picks a red or green color pair by payment
 * outcome. It tints the single backgroundDrawable that root uses as its background, so each call
 * recolors the pill in place.
 */
package app.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import colors.getColorRes as getColorCompat
import app.view.ext.FontUtils
import splitties.views.dsl.constraintlayout.lParams as createLayoutParams
import ir.mimelin.android.R
import colors.getColorRes as color
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded

class StatusViewImpl(ctx: Context) : StatusView {
    override val ctx: Context = ctx

    private val titleView: TextView =
        ctx.viewFactory().createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontUtils.regular(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setTextColor(context.color(R.color.gray900))
            // 12 dp gap between the text and its icon.
            compoundDrawablePadding = (12 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER
            // Only top and bottom padding change to 4 dp; left and right keep their current
            // values.
            val verticalPadding = (4 * context.resources.displayMetrics.density).toInt()
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        }
    private val backgroundDrawable = GradientDrawable().apply {
        // Rounded 5 dp corners; its color comes only from the tint applied in setStatus.
        cornerRadius = 5f * ctx.resources.displayMetrics.density
    }

    override fun setStatus(titleRes: Int, iconTitle: Int, isSuccessfulPayment: Boolean) {
        titleView.text = ctx.getString(titleRes)
        // The right slot is physical rather than start/end, so the icon stays on the right edge
        // despite the RTL parent. Zeros leave the other slots empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconTitle, 0)
        when {
            // Failure uses accentRed text on a red100 tint; success uses primary text on a
            // green100 tint. The two branches cover both Boolean values.
            !isSuccessfulPayment -> {
                titleView.setTextColor(titleView.context.color(R.color.accentRed))
                backgroundDrawable.setTint(ctx.getColorCompat(R.color.red100))
            }
            isSuccessfulPayment -> {
                titleView.setTextColor(titleView.context.color(R.color.primary))
                backgroundDrawable.setTint(ctx.getColorCompat(R.color.green100))
            }
        }
    }

    override val root: ConstraintLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        background = backgroundDrawable
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Title is 32 dp tall and spans the width minus 16 dp on each side. With no vertical
        // constraints, ConstraintLayout places it at the top.
        addView(titleView, createLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (32 * context.resources.displayMetrics.density).toInt()
        ).apply {
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
    }
}
