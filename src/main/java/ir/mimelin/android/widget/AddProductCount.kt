/*
 * Builds a three-part counter row in code and keeps its look in step with three properties. Each
 * setter stores the value and calls render, which redraws the number and enables or disables the
 * buttons. Taps go through change, which checks the step before assigning number, so the listener
 * only hears values within 0..maxNumber.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip

/**
 * A cart counter: minus, number, plus. A tap changes [number] by one, never above [maxNumber] nor
 * below zero, and reports the direction and the new number. While [inLoading] the number gives way
 * to a spinner and the buttons are off.
 */
class AddProductCount(context: Context) : LinearLayout(context) {

    private val minusButton = button("−")
    private val plusButton = button("+")
    private val numberView = TextView(context).apply { gravity = Gravity.CENTER }
    private val progress = ProgressBar(context)
    private var listener: ((Boolean, Int) -> Unit)? = null

    var number: Int = 1
        set(value) {
            field = value
            render()
        }

    var maxNumber: Int = Int.MAX_VALUE
        set(value) {
            field = value
            render()
        }

    var inLoading: Boolean = false
        set(value) {
            field = value
            render()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The children are, in order, plus, the number frame and minus; width 0 with weight 1
        // gives each a third of the row.
        addView(plusButton, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(FrameLayout(context).apply {
            addView(numberView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(progress, FrameLayout.LayoutParams(dip(20), dip(20), Gravity.CENTER))
        }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(minusButton, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        plusButton.setOnClickListener { change(true) }
        minusButton.setOnClickListener { change(false) }
        render()
    }

    fun setOnNumberChangeListener(listener: (isPlus: Boolean, number: Int) -> Unit) {
        this.listener = listener
    }

    private fun change(isPlus: Boolean) {
        val next = if (isPlus) number + 1 else number - 1
        // For example, with number 5 and maxNumber 5, plus gives a next of 6, which is rejected.
        // Setting number from code skips this check and does not notify the listener.
        if (inLoading || next < 0 || next > maxNumber) return
        number = next
        listener?.invoke(isPlus, next)
    }

    private fun render() {
        numberView.text = number.toString()
        // INVISIBLE rather than GONE keeps the frame's size while the spinner shows.
        numberView.visibility = if (inLoading) INVISIBLE else VISIBLE
        progress.visibility = if (inLoading) VISIBLE else GONE
        // A maxNumber set below number is not clamped; it only turns plus off.
        plusButton.isEnabled = !inLoading && number < maxNumber
        minusButton.isEnabled = !inLoading && number > 0
    }

    private fun button(label: String) = MaterialButton(context, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
        text = label
        // Zero minimums and insets let the button shrink to fit its third of the row.
        minWidth = 0
        minimumWidth = 0
        insetTop = 0
        insetBottom = 0
    }
}
