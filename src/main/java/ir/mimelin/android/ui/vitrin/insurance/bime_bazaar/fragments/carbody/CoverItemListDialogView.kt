/*
 * A vertical, right-to-left panel holds the title, the subtitle, an options container and a cancel
 * row, added in that order in init. setItems refills only the container, so the cancel row stays
 * last, and each row sends its tap to onSelected.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import uc.ItemBankCoverBinding

/**
 * The content of a cover's dialog: its title and subtitle, one row per option (a percentage), and
 * a cancel row. onSelected gets the option tapped, or null for cancel.
 */
class CoverItemListDialogView(context: Context, private val onSelected: (ValueName?) -> Unit) : LinearLayout(context) {

    /**
     * 16dp in pixels; e.g. at density 2.0 this is 32.
     */
    private val padding = (16 * resources.displayMetrics.density).toInt()

    val tvTitle = TextView(context).apply {
        textSize = 16f
        setText(R.string.insurance_cover_price_fluctuation)
    }
    val tvSubTitle = TextView(context).apply { setText(R.string.insurance_cover_price_fluctuation_description) }

    private val options = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setPadding(padding, padding, padding, padding)
        addView(tvTitle)
        addView(tvSubTitle)
        addView(options)
        addView(row(context.getString(R.string.cancel_btn)) { onSelected(null) })
    }

    fun setItems(items: List<ValueName>) {
        options.removeAllViews()
        // Row text is the option's name, else its value, else empty when both are null.
        items.forEach { item -> options.addView(row(item.name ?: item.value.orEmpty()) { onSelected(item) }) }
    }

    /**
     * Inflated with this as parent for layout params only; the caller adds it. The layout's root
     * must be a TextView or the cast throws.
     */
    private fun row(text: String, onClick: () -> Unit) = ItemBankCoverBinding.inflate(LayoutInflater.from(context), this, false).root.apply {
        (this as TextView).text = text
        setOnClickListener { onClick() }
    }
}
