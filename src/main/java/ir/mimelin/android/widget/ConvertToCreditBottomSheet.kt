package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * Converts income to wallet credit: shows the convertible amount and takes an amount (toman)
 * between the minimum and that amount; the confirmed amount goes to [setOnPriceConfirmed].
 */
class ConvertToCreditBottomSheet(context: Context) : BottomSheetDialog(context) {

    private var current = 0L
    private var minimum = 0L
    private var onConfirmed: ((String) -> Unit)? = null
    private var onActionDone: (() -> Unit)? = null

    private val creditView = TextView(context).apply { textSize = 16f }
    private val amountInput = CustomEditText(context).apply {
        setTitle(context.getString(R.string.convert_to_credit_amount))
        setInputType(InputType.TYPE_CLASS_NUMBER)
        setPriceInputFormat()
        setEditorActionListener { onActionDone?.invoke() }
    }
    private val confirmButton = MaterialButton(context).apply {
        setText(R.string.convert_to_credit)
        isEnabled = false
        setOnClickListener { onConfirmed?.invoke(amountInput.text) }
    }

    init {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(creditView)
            addView(amountInput)
            addView(confirmButton)
        })
        amountInput.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) = updateButton()
            override fun onTextCleared() = updateButton()
        })
    }

    private fun updateButton() {
        confirmButton.isEnabled = isValidAmount(amountInput.text, current, minimum)
    }

    /**
     * The convertible amount [current] in toman and the least amount [min] that can be converted, in
     * rial as the backend gives it (shown and compared in toman).
     */
    fun setCurrentCredit(current: String, min: String) {
        this.current = current.toLongOrNull() ?: 0L
        this.minimum = (min.toLongOrNull() ?: 0L) / 10
        creditView.text = context.getString(R.string.convert_to_credit_current, PriceFormatter.format(this.current))
        amountInput.setBottomInfo(
            context.getString(R.string.convert_to_credit_min, PriceFormatter.format(minimum)),
            R.color.SecondaryDarkDefault
        )
        updateButton()
    }

    fun setOnPriceConfirmed(listener: (String) -> Unit) {
        onConfirmed = listener
    }

    fun setActionDoneListener(listener: () -> Unit) {
        onActionDone = listener
    }

    companion object {
        /** An amount can be converted when it is at least [min] and at most [current]. */
        fun isValidAmount(amount: String, current: Long, min: Long): Boolean {
            val value = amount.toLongOrNull() ?: return false
            return value in min..current && value > 0
        }
    }
}
