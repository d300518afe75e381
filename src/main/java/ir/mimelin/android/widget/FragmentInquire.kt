/*
 * Builds the inquiry form as a vertical stack of a toggle, a description, an input field and a
 * 52dp button, exposing each as a public property for the screen to fill and wire. The toggle
 * starts with its right segment selected. The button starts disabled, so the screen has to enable
 * it itself.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * The form of a car inquiry: a plate-number / VIN switch, a description, the number field and the
 * inquiry button. The screen sets the texts and listeners.
 */
class FragmentInquire(context: Context) : LinearLayout(context) {

    /**
     * Converts dp to px by density and truncates; for example, 16 at density 1.5 gives 24.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * No selection flag is passed, so the right segment, titled with the plate-number string,
     * starts selected.
     */
    val customToggle = CustomToggleView(context, R.color.inquire_toggle_selected, R.color.inquire_toggle_unselected).apply {
        setRightTitle(context.getString(R.string.number_plate_number))
        setLeftTitle(context.getString(R.string.vehicle_identification_number))
    }

    val tvDescription = TextView(context).apply { gravity = Gravity.START }

    val etCar = CustomEditText(context)

    val btn = MaterialButton(context).apply { isEnabled = false }

    init {
        orientation = VERTICAL
        val padding = dp(16)
        setPadding(padding, padding, padding, padding)
        addView(customToggle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(tvDescription, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) })
        addView(etCar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) })
        addView(btn, LayoutParams(LayoutParams.MATCH_PARENT, dp(52)).apply { topMargin = dp(24) })
    }
}
