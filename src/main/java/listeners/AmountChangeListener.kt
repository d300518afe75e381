package listeners

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.view.ext.normalizeInput

/**
 * Keeps a number field to ASCII digits as the user types: Persian and Arabic digits become
 * ASCII digits and anything else is dropped. The second argument is the text size the field is
 * shown at; the field's own style applies it, so the listener does not need it.
 */
class AmountChangeListener(context: Context, textSizeSp: Float) : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val digits = normalizeInput(s.toString()).filter { it in '0'..'9' }
        if (digits == s.toString()) return
        editing = true
        s.replace(0, s.length, digits)
        editing = false
    }
}
