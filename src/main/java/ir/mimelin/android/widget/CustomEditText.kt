package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.ListPopupWindow
import app.ui.widgets.AutoCompleteBillAdapter
import app.ui.widgets.AutoCompletePhoneAdapter
import bill.SavedBill
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.ui.widgets.Operator
import app.view.ext.FontUtils
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * The app's text input: a title above a boxed field with an optional icon on each side, and a line
 * below it for an error or a note. [text] is what was typed (without the grouping separators of
 * the price format). Typing clears a shown error and goes to [mTextChangeListener]; taps on the
 * icons and the field go to [mListener].
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val inputRow = LinearLayout(context)
    private val rightIconView = ImageView(context)
    private val leftIconView = ImageView(context)
    private val progress = ProgressBar(context)
    private val editText = AppCompatEditText(context)
    private val bottomView = TextView(context)

    private var priceFormat = false
    private var formatting = false
    private var showingError = false
    private var onEditorAction: ((Int) -> Unit)? = null
    private var onRightIconClick: ((View) -> Unit)? = null
    private var hintColors: Pair<Int, Int>? = null
    private var maxLength = 0

    var mTextChangeListener: TextChangeListener? = null
        private set

    var mListener: EditorListener? = null
        private set

    val title: String
        get() = titleView.text.toString()

    val hint: String
        get() = editText.hint?.toString().orEmpty()

    val inputType: Int
        get() = editText.inputType

    /** What was typed; with the price format, the digits only. */
    val text: String
        get() = editText.text?.toString().orEmpty().let { if (priceFormat) it.filter(Char::isDigit) else it }

    var rightIcon: Int = 0
        private set

    var leftIcon: Int = 0
        private set

    init {
        orientation = VERTICAL
        titleView.textSize = 12f
        titleView.setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
        titleView.visibility = GONE
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { bottomMargin = dip(4) })

        inputRow.orientation = HORIZONTAL
        inputRow.gravity = Gravity.CENTER_VERTICAL
        inputRow.layoutDirection = LAYOUT_DIRECTION_LTR
        inputRow.minimumHeight = dip(48)
        inputRow.setPadding(dip(8), 0, dip(8), 0)
        inputRow.background = GradientDrawable().apply {
            cornerRadius = dip(8).toFloat()
            setStroke(dip(1), ContextCompat.getColor(context, R.color.divider))
        }
        editText.background = null
        editText.isSingleLine = true
        editText.textSize = 14f
        editText.typeface = FontUtils.regular(context)
        editText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        editText.textDirection = TEXT_DIRECTION_LOCALE
        inputRow.addView(leftIconView, LayoutParams(dip(32), dip(32)))
        inputRow.addView(progress, LayoutParams(dip(24), dip(24)))
        inputRow.addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        inputRow.addView(rightIconView, LayoutParams(dip(32), dip(32)))
        leftIconView.visibility = GONE
        rightIconView.visibility = GONE
        progress.visibility = GONE
        addView(inputRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        bottomView.textSize = 12f
        bottomView.visibility = GONE
        addView(bottomView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dip(4) })

        leftIconView.setOnClickListener { mListener?.onLeftIconClick(it) }
        rightIconView.setOnClickListener {
            onRightIconClick?.invoke(it)
            mListener?.onRightIconClick(it)
        }
        editText.setOnClickListener { mListener?.onInputClick(it) }
        editText.setOnEditorActionListener { _, actionId, _ ->
            onEditorAction?.invoke(actionId)
            mTextChangeListener?.onImeDone()
            onEditorAction != null
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            applyHintColor(hasFocus)
            mTextChangeListener?.onFocusChanged()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (formatting) return
                if (priceFormat) regroup(s)
                if (showingError) clearBottomInfo()
                val value = text
                if (value.isEmpty()) mTextChangeListener?.onTextCleared()
                mTextChangeListener?.onTextChanged(value)
                mTextChangeListener?.onTextEntered(value)
            }
        })
        // A layout's android:hint and android:title, as setHint and setTitle give them.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.title)).apply {
            getString(0)?.let { setHint(it) }
            getString(1)?.let { setTitle(it) }
            recycle()
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) GONE else VISIBLE
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    fun setText(text: String?) {
        editText.setText(text.orEmpty())
        editText.setSelection(editText.length())
    }

    fun setMTextChangeListener(listener: TextChangeListener?) {
        mTextChangeListener = listener
    }

    fun setMListener(listener: EditorListener?) {
        mListener = listener
    }

    /** The icon on the right side; null or 0 removes it. */
    fun setRightIcon(@DrawableRes icon: Int?) {
        rightIcon = icon ?: 0
        showIcon(rightIconView, rightIcon)
    }

    /** The icon on the left side; null or 0 removes it. */
    fun setLeftIcon(@DrawableRes icon: Int?) {
        leftIcon = icon ?: 0
        showIcon(leftIconView, leftIcon)
    }

    /** Tints the left icon; [color] is a colour resource or a colour value. */
    fun setLeftIconColorTint(color: Int) = tint(leftIconView, color)

    /** Tints the right icon; [color] is a colour resource or a colour value. */
    fun setRightIconColorTint(color: Int) = tint(rightIconView, color)

    fun setOnRightIconClickListener(listener: (View) -> Unit) {
        onRightIconClick = listener
    }

    /** At most [length] characters (digits, with the price format). */
    fun setMaxLength(length: Int) {
        maxLength = length
        editText.filters = arrayOf(InputFilter.LengthFilter(if (priceFormat) length + (length - 1) / 3 else length))
    }

    fun setSingleLine(singleLine: Boolean) {
        editText.isSingleLine = singleLine
        if (!singleLine) editText.maxLines = 5
    }

    /** A number input shown with grouping separators (1,250,000); [text] stays the plain digits. */
    fun setPriceInputFormat() {
        priceFormat = true
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        if (maxLength > 0) setMaxLength(maxLength)
        regroup(editText.text)
    }

    /** Sets the field up as a one-line value: single line, long text ending in an ellipsis. */
    fun configure() {
        editText.isSingleLine = true
        editText.ellipsize = TextUtils.TruncateAt.END
    }

    /** The hint's colour (colour resources): [colorMuted] while the field has no focus, else [colorHighlighted]. */
    fun setHintTextColor(colorMuted: Int, colorHighlighted: Int) {
        hintColors = colorMuted to colorHighlighted
        applyHintColor(editText.hasFocus())
    }

    fun addTextChangedListener(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    /** Sets the input's height in pixels (e.g. for a multi-line address). */
    fun setEditTextHeight(height: Int) {
        editText.layoutParams = editText.layoutParams.apply { this.height = height }
    }

    /** Shows [lines] lines of text in the input. */
    fun setVisibleLines(lines: Int) = editText.setLines(lines)

    fun setTextWatcher(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    fun setImeOption(imeOptions: Int) {
        editText.imeOptions = imeOptions
    }

    /** Runs [listener] with the action id when the keyboard's action key is pressed. */
    fun setEditorActionListener(listener: (actionId: Int) -> Unit) {
        onEditorAction = listener
    }

    /** Runs [listener] whenever the field gains focus. */
    fun setOnFocusChangeListener(listener: () -> Unit) {
        editText.setOnFocusChangeListener { _, hasFocus ->
            applyHintColor(hasFocus)
            mTextChangeListener?.onFocusChanged()
            if (hasFocus) listener()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        editText.isFocusable = l == null
        editText.setOnClickListener(if (l == null) View.OnClickListener { mListener?.onInputClick(it) } else l)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    /** Moves the focus into the field and opens the keyboard. */
    fun focusInput() {
        editText.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun isEmpty(): Boolean = text.isEmpty()

    /** Empties the field. */
    fun clearText() {
        editText.text?.clear()
    }

    /** Resets what is shown below the field. */
    fun clear() = clearBottomInfo()

    /** Shows [message] in red under the field until the text changes. */
    fun setError(message: String?) {
        if (message.isNullOrEmpty()) {
            clearBottomInfo()
            return
        }
        setBottomInfo(message, R.color.colorError)
        showingError = true
    }

    fun setError(@StringRes message: Int) = setError(context.getString(message))

    /** A note under the field, in a colour resource and a font resource when given. */
    @JvmOverloads
    fun setBottomInfo(text: String?, colorRes: Int?, @FontRes font: Int? = null) {
        showingError = false
        bottomView.text = text
        bottomView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        bottomView.setTextColor(if (colorRes != null && colorRes != 0) ContextCompat.getColor(context, colorRes) else Color.GRAY)
        bottomView.typeface = if (font != null && font != 0) FontUtils.getFont(context, font) else FontUtils.regular(context)
    }

    fun clearBottomInfo() {
        showingError = false
        bottomView.text = null
        bottomView.visibility = GONE
    }

    /** A spinner in place of the left icon while [loading]. */
    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
        leftIconView.visibility = if (loading || leftIcon == 0) GONE else VISIBLE
    }

    /** The mobile operator of the number typed, if it has one. */
    fun detectOperator(): Operator? = Operator.fromText(text)

    private fun showIcon(view: ImageView, @DrawableRes icon: Int) {
        if (icon == 0) {
            view.setImageDrawable(null)
            view.visibility = GONE
        } else {
            view.setImageResource(icon)
            view.visibility = VISIBLE
        }
    }

    private fun tint(view: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(colorValue(color)))
    }

    @ColorInt
    private fun colorValue(color: Int): Int =
        if (color ushr 24 == 0x7f && runCatching { resources.getResourceTypeName(color) }.getOrNull() == "color") {
            ContextCompat.getColor(context, color)
        } else {
            color
        }

    private fun applyHintColor(hasFocus: Boolean) {
        val (muted, highlighted) = hintColors ?: return
        editText.setHintTextColor(ContextCompat.getColor(context, if (hasFocus) highlighted else muted))
    }

    private fun regroup(s: Editable?) {
        if (s == null) return
        val digits = s.filter(Char::isDigit).toString()
        val grouped = if (digits.isEmpty()) "" else PriceFormatter.format(digits.toBigInteger())
        if (grouped == s.toString()) return
        formatting = true
        s.replace(0, s.length, grouped)
        formatting = false
    }

    // Suggestions: the user's saved numbers or bills, offered in a drop-down under the field.

    private var suggestionsEnabled = true
    private var suggestionPopup: ListPopupWindow? = null
    private var phoneSuggestions: AutoCompletePhoneAdapter? = null
    private var addNumberListener: OnAddNumberListener? = null
    private var unitView: TextView? = null

    /** Turns the drop-down on or off; while off, showSuggestions does nothing. */
    fun setSuggestionEnabled(enabled: Boolean) {
        suggestionsEnabled = enabled
        if (!enabled) dismissSuggestions()
    }

    /** Called when the "add your first number" row of the suggestions is picked. */
    fun setMAddNumberListener(listener: OnAddNumberListener?) {
        addNumberListener = listener
    }

    /**
     * Offers [userPhoneNumbers]; picking one fills the field and reports it to
     * [EditorListener.onPhoneNumberChanged]. With [onDeleteClick] each number has a delete button
     * that reports its position. An empty list offers "add your first number" instead.
     */
    fun setSuggestionListPhone(
        userPhoneNumbers: ArrayList<user.PhoneNumber>,
        filterPredicate: ArrayList<user.PhoneNumber>,
        onDeleteClick: ((Int, user.PhoneNumber) -> Unit)? = null
    ) {
        val rows = ArrayList(userPhoneNumbers.filterNot { it in filterPredicate })
        rows.forEach { it.type = 10; it.deletable = onDeleteClick != null }
        rows.add(user.PhoneNumber().apply { type = if (rows.isEmpty()) 12 else 15 })
        val adapter = AutoCompletePhoneAdapter(context, 0, rows, onDeleteClick)
        phoneSuggestions = adapter
        suggestionPopup().apply {
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                val picked = adapter.getItem(position)
                dismiss()
                when (picked.type) {
                    10 -> {
                        setText(picked.number)
                        mListener?.onPhoneNumberChanged(picked)
                    }
                    12 -> addNumberListener?.onAddNumber()
                    else -> focusInput()
                }
            }
        }
    }

    /** Offers the saved [bills]; picking one fills the field with its id. */
    fun setSuggestionListBill(bills: ArrayList<SavedBill>, filterPredicate: ArrayList<SavedBill>) {
        val rows = ArrayList<SavedBill.SavedBillState>(bills.filterNot { it in filterPredicate }.map { SavedBill.SavedBillState.Saved(it) })
        if (rows.isEmpty()) rows.add(SavedBill.SavedBillState.Empty)
        phoneSuggestions = null
        val adapter = AutoCompleteBillAdapter(context, 0, rows)
        suggestionPopup().apply {
            setAdapter(adapter)
            setOnItemClickListener { _, _, position, _ ->
                val picked = adapter.getItem(position)
                dismiss()
                if (picked is SavedBill.SavedBillState.Saved) setText(picked.savedBill.identifierValue)
                else addNumberListener?.onAddNumber()
            }
        }
    }

    fun showSuggestions() {
        val popup = suggestionPopup ?: return
        if (suggestionsEnabled && isAttachedToWindow && !popup.isShowing) popup.show()
    }

    fun dismissSuggestions() {
        suggestionPopup?.dismiss()
    }

    /** Drops the offered suggestions. */
    fun clearSuggestions() {
        dismissSuggestions()
        suggestionPopup = null
        phoneSuggestions = null
    }

    /** Removes the number at [position] from the offered numbers. */
    fun removeSuggestion(position: Int) {
        val adapter = phoneSuggestions ?: return
        if (position !in 0 until adapter.visibleItems.size) return
        val removed = adapter.visibleItems.removeAt(position)
        adapter.allItems.remove(removed)
        adapter.notifyDataSetChanged()
    }

    private fun suggestionPopup(): ListPopupWindow =
        suggestionPopup ?: ListPopupWindow(context).also {
            it.anchorView = inputRow
            it.isModal = false
            suggestionPopup = it
        }

    /** A field that is tapped, not typed into (it opens a picker). */
    fun disableEditing() {
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isCursorVisible = false
        editText.keyListener = null
    }

    /** Shows [unit] (e.g. "IR") at the end of the input. */
    fun setAmountUnit(unit: String) {
        val view = unitView ?: TextView(context).also {
            unitView = it
            inputRow.addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL })
        }
        view.text = unit
    }

    /** A request to save a new number, from the suggestions' "add" row. */
    interface OnAddNumberListener {
        fun onAddNumber()
    }

    /** Text changes. Implementers override the calls they need. */
    interface TextChangeListener {
        fun onTextChanged(text: String?) {}
        /** The field gained or lost focus. */
        fun onFocusChanged() {}
        fun onTextCleared() {}
        fun onTextEntered(text: String?) {}
        fun onImeDone() {}
    }

    /** Taps on the field and its icons. Implementers override the calls they need. */
    interface EditorListener {
        fun onRightIconClick(view: View) {}
        fun onLeftIconClick(view: View) {}
        fun onInputClick(view: View) {}
        fun onPhoneNumberChanged(userPhoneNumber: user.PhoneNumber?) {}
    }
}
