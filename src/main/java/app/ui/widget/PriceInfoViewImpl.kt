package app.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * A titled value row; a long value goes on its own line under the title, a price is grouped and
 * followed by the currency.
 */
class PriceInfoViewImpl(override val ctx: Context) : PriceInfoView {
    private val titleView = TextView(ctx).apply { textSize = 12f; typeface = FontUtils.regular(ctx) }
    private val valueView = TextView(ctx).apply { textSize = 14f; typeface = FontUtils.medium(ctx); gravity = Gravity.END }
    private val longValueView = TextView(ctx).apply { textSize = 12f; typeface = FontUtils.regular(ctx); visibility = View.GONE }

    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dip(16), dip(8), dip(16), dip(8))
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(valueView)
        })
        addView(longValueView)
    }

    override fun bindValues(@StringRes title: Int, value: String, hasLongInfoValue: Boolean, isPriceFormat: Boolean) {
        titleView.setText(title)
        val shown = if (isPriceFormat) "${PriceFormatter.format(value.toLongOrNull() ?: 0)} ${ctx.getString(R.string.toman)}" else value
        valueView.text = if (hasLongInfoValue) null else shown
        longValueView.text = if (hasLongInfoValue) shown else null
        longValueView.visibility = if (hasLongInfoValue) View.VISIBLE else View.GONE
    }

    override fun bindColors(@ColorRes colorTitleRes: Int?, @ColorRes colorValueRes: Int?, @ColorRes colorLongValueRes: Int?) {
        colorTitleRes?.let { titleView.setTextColor(ContextCompat.getColor(ctx, it)) }
        colorValueRes?.let { valueView.setTextColor(ContextCompat.getColor(ctx, it)) }
        colorLongValueRes?.let { longValueView.setTextColor(ContextCompat.getColor(ctx, it)) }
    }
}
