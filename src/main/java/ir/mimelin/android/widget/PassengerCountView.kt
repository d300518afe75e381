/*
 * Builds a passenger-group row: an icon, a title and subtitle column, then plus, count and minus
 * controls in that child order. The view never changes the count itself; taps on plus and minus
 * only call the ButtonClickListener. The owner must work out the new value and pass it back
 * through setCount, which also decides whether minus is enabled. Until a listener is set, taps do
 * nothing.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip

/**
 * One passenger group of a flight search: icon, title and age range, and a count between a minus
 * and a plus button. The owner changes the count on the button callbacks and calls [setCount].
 */
class PassengerCountView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val countView = TextView(context)
    private val minusButton = roundButton("−")
    private val plusButton = roundButton("+")
    private var listener: ButtonClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dip(16), dip(8), dip(16), dip(8))
        addView(iconView, LayoutParams(dip(32), dip(32)))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(12) })
        // Plus is added before the count and minus, so in a left-to-right layout plus sits to the
        // left of the count.
        addView(plusButton, LayoutParams(dip(40), dip(40)))
        addView(countView, LayoutParams(dip(32), LayoutParams.WRAP_CONTENT))
        addView(minusButton, LayoutParams(dip(40), dip(40)))
        countView.gravity = Gravity.CENTER
        plusButton.setOnClickListener { listener?.onIncrease() }
        minusButton.setOnClickListener { listener?.onDecrease() }
        // Starts at 0 with the default minimum of 0, so minus starts disabled.
        setCount(0)
    }

    fun setValues(title: String, subtitle: String, @DrawableRes icon: Int) {
        titleView.text = title
        subtitleView.text = subtitle
        iconView.setImageResource(icon)
    }

    /** Shows [count]; the minus button is off at [min]. */
    @JvmOverloads
    fun setCount(count: Int, min: Int = 0) {
        countView.text = count.toString()
        // Minus is enabled only above the minimum: count 1 with min 1 disables it, and count 2
        // enables it. Plus is never disabled here, and the count is not clamped.
        minusButton.isEnabled = count > min
    }

    fun setOnButtonClickListener(listener: ButtonClickListener) {
        this.listener = listener
    }

    /**
     * Uses the outlined button style with the insets and both minimum widths set to zero, so the
     * label fits the 40dp square it is given.
     */
    private fun roundButton(label: String) = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
        text = label
        insetTop = 0
        insetBottom = 0
        minWidth = 0
        minimumWidth = 0
        setPadding(0, 0, 0, 0)
    }

    interface ButtonClickListener {
        /**
         * Each method only reports a tap and passes no value.
         */
        fun onDecrease()
        fun onIncrease()
    }
}
