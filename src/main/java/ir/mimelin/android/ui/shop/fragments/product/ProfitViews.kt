/*
 * Two views built in code: a round badge that shows a percentage string, and a row with a label at
 * the start and an amount at the end. Each takes its text in its constructor and has no (Context,
 * AttributeSet) constructor, so neither can be inflated from XML. That is why the ViewConstructor
 * lint is suppressed.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.ext.PriceFormatter
import ir.mimelin.android.R

/** A round badge showing a percentage, such as a profit share. */
@SuppressLint("ViewConstructor")
class PercentageTextView(context: Context, percentage: String) : TextView(context) {
    init {
        text = percentage
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // Each badge gets its own drawable, so its fill is not shared. OVAL draws a circle only
        // when the view is as wide as it is tall, and an ellipse otherwise.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.colorPrimary_50))
        }
    }
}

/** A profit row: its [label], then the amount in toman set by [setValue]. */
@SuppressLint("ViewConstructor")
class ProfitLayout(context: Context, label: String) : LinearLayout(context) {
    /**
     * Kept as a field because setValue replaces its text. It is added after the label, so it sits
     * at the end of the row.
     */
    private val valueView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(TextView(context).apply {
            text = label
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView)
    }

    /** Shows [value], in toman. */
    fun setValue(value: Long) {
        // The value is not scaled here, so it must already be in toman. The unit string follows
        // the formatted number after one space.
        valueView.text = PriceFormatter.format(value) + " " + context.getString(R.string.toman)
    }
}
