/*
 * Builds two product-page pieces in code on a splitties Ui host: an icon button and a pill-shaped
 * profit badge. With no stroke colour, the button gets stroke width 0 and the background colour as
 * its stroke colour; with one, the width is the density truncated and at least 1 pixel, e.g. 3 at
 * density 3. The badge is reached only through ProfitBadge: setExpanded shows or hides its label,
 * and setAmount rewrites the amount text that sits beside it in one row.
 */
package widgets

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import app.profit.view.buildIconButton
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import splitties.resources.color
import splitties.views.dsl.core.Ui

/**
 * An icon button of the product page: [iconRes] tinted [iconTintRes] on [backgroundColorRes],
 * outlined in [strokeColorRes] when given, with [iconPadding] around the icon.
 */
fun Ui.iconButton(
    @DrawableRes iconRes: Int,
    @ColorRes iconTintRes: Int,
    iconPadding: Int = 0,
    @ColorRes backgroundColorRes: Int,
    @ColorRes strokeColorRes: Int? = null,
    @IdRes buttonId: Int = View.NO_ID,
): MaterialButton = ctx.buildIconButton(
    icon = iconRes,
    iconColorRes = iconTintRes,
    backgroundColorRes = backgroundColorRes,
    strokeColorRes = strokeColorRes ?: backgroundColorRes,
    strokeWidth = if (strokeColorRes == null) 0 else (ctx.resources.displayMetrics.density).toInt().coerceAtLeast(1),
).apply {
    // The default View.NO_ID leaves the button without an id.
    id = buttonId
    // Set after building, so these four values replace any padding set earlier.
    setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
}

/** The floating badge with the buyer's profit; expanded it also shows its label. */
interface ProfitBadge : Ui {
    fun setExpanded(expanded: Boolean)

    /** [amount] in toman. */
    fun setAmount(amount: Long)
}

fun Ui.profitBadge(): ProfitBadge = ProfitBadgeImpl(this)

private class ProfitBadgeImpl(host: Ui) : ProfitBadge {
    override val ctx = host.ctx

    private val label = TextView(ctx).apply {
        setText(R.string.user_profit_label)
        setTextColor(ctx.color(R.color.white))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    private val amountText = TextView(ctx).apply {
        setTextColor(ctx.color(R.color.white))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * ctx.resources.displayMetrics.density).toInt()
        // Horizontal padding is twice the vertical: 16dp on the sides, 8dp at top and bottom.
        setPadding(padding * 2, padding, padding * 2, padding)
        background = GradientDrawable().apply {
            // A 24dp radius rounds the ends into a pill for a badge of ordinary height.
            cornerRadius = 24 * ctx.resources.displayMetrics.density
            setColor(ctx.color(R.color.colorPrimary))
        }
        addView(label)
        addView(amountText)
    }

    override fun setExpanded(expanded: Boolean) {
        // GONE rather than INVISIBLE, so a collapsed badge shrinks to the amount alone.
        label.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun setAmount(amount: Long) {
        // The leading space separates the amount from the label when the badge is expanded.
        amountText.text = " " + PriceFormatter.format(amount) + " " + ctx.getString(R.string.toman)
    }
}
