/*
 * Shows one fare line: an icon, a weighted count label and an amount label at the end, filled by
 * setData and setIconDrawableRes.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.view.ext.PriceFormatter
import splitties.dimensions.dip

/** A fare row: passenger icon, count and amount with its currency. */
class PassengerPriceView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val countView = TextView(context)
    private val amountView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dip(16), dip(8), dip(16), dip(8))
        addView(iconView, LayoutParams(dip(24), dip(24)))
        addView(countView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(8) })
        addView(amountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(amount: Long, currency: String?, count: Int) {
        // The count is shown with a multiplication sign; for example, 2 gives "2 ×".
        countView.text = "$count ×"
        // listOfNotNull drops a null currency, so the formatted amount then stands alone rather
        // than ending in "null". Otherwise the two are joined by one space.
        amountView.text = listOfNotNull(PriceFormatter.format(amount), currency).joinToString(" ")
    }

    fun setIconDrawableRes(@DrawableRes res: Int) {
        // 0 clears the icon rather than being passed on as a resource id.
        if (res != 0) iconView.setImageResource(res) else iconView.setImageDrawable(null)
    }
}
