package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The input of a special field: a title, the edit text and an info line under it. As a pick-list
 * field ([showPicker]) it is not typed into.
 */
class FieldEditText(context: Context) : LinearLayout(context) {
    private val titleView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
    private val input = EditText(context)
    private val bottomView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        visibility = View.GONE
    }
    private var autoUnderText = false
    private var bottomInfo: String? = null
    private val watchers = ArrayList<TextWatcher>()

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(bottomView)
    }

    val text: String
        get() = input.text?.toString().orEmpty()

    var hint: String?
        get() = input.hint?.toString()
        set(value) {
            input.hint = value
        }

    var inputType: Int
        get() = input.inputType
        set(value) {
            input.inputType = value
        }

    fun setText(value: String) {
        input.setText(value)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSingleLine(singleLine: Boolean) = input.setSingleLine(singleLine)

    fun setMaxLength(length: Int) {
        input.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /** Shows [info] under the input in [colorRes]. */
    fun setBottomInfo(info: String, @ColorRes colorRes: Int) {
        bottomInfo = info
        bottomView.text = info
        bottomView.setTextColor(ContextCompat.getColor(context, colorRes))
        bottomView.visibility = View.VISIBLE
    }

    /** With [auto], an empty input shows its hint under it in place of the info line. */
    fun setAutoSetUnderText(auto: Boolean) {
        autoUnderText = auto
        refreshState()
    }

    fun setEditorActionListener(listener: (Int) -> Unit) {
        input.setOnEditorActionListener { _, actionId, _ ->
            listener(actionId)
            false
        }
    }

    /** Adds [watcher]; with [replace], the watchers added before are taken off first. */
    fun addWatcher(watcher: TextWatcher, replace: Boolean) {
        if (replace) {
            watchers.forEach { input.removeTextChangedListener(it) }
            watchers.clear()
        }
        watchers.add(watcher)
        input.addTextChangedListener(watcher)
    }

    fun focusInput() {
        input.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Makes the input a pick-list: it is not typed into, a tap picks a value. */
    fun showPicker() {
        input.isFocusable = false
        input.isCursorVisible = false
    }

    /** Shows the info line for the current text. */
    fun refreshState() {
        val under = if (autoUnderText && text.isEmpty()) hint else bottomInfo
        bottomView.text = under
        bottomView.visibility = if (under.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (bottomInfo == null) bottomView.setTextColor(Color.GRAY)
    }
}
