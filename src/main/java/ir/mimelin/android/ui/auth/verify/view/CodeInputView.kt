/*
 * A FrameLayout that holds one numeric EditText for typing a code. codeLength caps the typed
 * length through an InputFilter. A text watcher calls the single complete listener whenever the
 * text length equals codeLength exactly.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/**
 * Entry of a one-time code: digits only, at most [codeLength] of them; the complete listener runs
 * each time the last digit is typed.
 */
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val input = AppCompatEditText(context)
    /**
     * Only one listener is kept, so each call to setOnCompleteListener replaces the one before.
     */
    private var onComplete: (() -> Unit)? = null

    var codeLength: Int = 5
        set(value) {
            field = value
            // The setter replaces the whole filter array. Text already longer than the new value
            // is not cut, because the filter only applies to later edits.
            input.filters = arrayOf(InputFilter.LengthFilter(value))
        }

    /** The typed code. */
    val text: String get() = input.text?.toString() ?: ""

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.gravity = Gravity.CENTER
        // The property initializer does not call the setter, so the first filter is set here.
        input.filters = arrayOf(InputFilter.LengthFilter(codeLength))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // With the default 5, typing the fifth digit fires the listener. Deleting a digit
                // and typing it again fires it a second time, and a null Editable counts as length
                // 0.
                if ((s?.length ?: 0) == codeLength) onComplete?.invoke()
            }
        })
        // Taps on the inner field are passed on, so a click listener set on this view receives
        // them.
        input.setOnClickListener { performClick() }
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /**
     * The text is set through the watcher, so a full-length code also fires the complete listener.
     */
    fun setText(code: String) = input.setText(code)

    fun addTextChangedListener(watcher: TextWatcher) = input.addTextChangedListener(watcher)
}
