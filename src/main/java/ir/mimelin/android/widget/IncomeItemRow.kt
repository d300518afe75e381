package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter
import splitties.dimensions.dip

/** A label with a number at its end, e.g. "invited friends  12". */
class IncomeItemRow(context: Context) : LinearLayout(context) {

    private val labelView = TextView(context)
    private val numberView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dip(16), dip(8), dip(16), dip(8))
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(numberView)
        setTitleValue(0)
    }

    /** The label. */
    fun setValue(label: String) {
        labelView.text = label
    }

    /** The number shown after the label. */
    fun setTitleValue(value: Long) {
        numberView.text = PriceFormatter.format(value)
    }
}
