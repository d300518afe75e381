/*
 * Shows a required field as a text input whose keyboard and picker mode come from the field's type
 * string. Each bind resets the recycled view to single-line plain text with the picker frame
 * hidden, then applies the type. A TextFieldWatcher copies every edit back into the field's
 * values. List, City and Province types instead open through the frame, whose tap hands the field
 * to onItemCheckListener. Editor actions are reported with the row position through
 * editorActionListener.
 */
package app.product

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import app.ui.widgets.LayoutParamsFactory
import app.view.ext.hideView
import app.view.ext.showView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.TextFieldView

internal class TextFieldViewHolder(
    val mItem: TextFieldView,
    private val editorActionListener: (Int, Int) -> Unit,
    private val onItemCheckListener: (RequiredField) -> Unit
) : RequireFieldViewHolder(mItem) {

    /**
     * Keeps the field's values as a single entry holding the edit text's current text after each
     * change.
     */
    private class TextFieldWatcher(
        val requiredField: RequiredField,
        val textFieldView: TextFieldView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            requiredField.values.clear()
            requiredField.values.add(textFieldView.editText.text)
            textFieldView.editText.refreshState()
        }
    }

    override fun bind(requiredField: RequiredField, position: Int) {
        (mItem as ViewGroup).layoutParams =
            LayoutParamsFactory.create(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent(),
                Gravity.CENTER,
                16f,
                12f,
                16f
            )
        // Hidden by default so a recycled picker row does not keep its frame for a typed field;
        // only the picker branch shows it again.
        hideView(mItem.frame)
        mItem.editText.run {
            // Single line and plain text are defaults that the type branch below may override. For
            // example, LongText turns single line off and adds the multi-line flag.
            setSingleLine(true)
            inputType = InputType.TYPE_CLASS_TEXT
            if (requiredField.autoFocus)
                mItem.editText.focusInput()
            else
                mItem.editText.clearFocus()
            // The captured position tells the listener which row raised the action.
            setEditorActionListener { editorActionListener.invoke(it, position) }
            hint = requiredField.hint
            setAutoSetUnderText(true)
            setMaxLength(requiredField.maxLength)
            addWatcher(TextFieldWatcher(requiredField, mItem), true)
        }
        requiredField.title?.let {
            mItem.editText.setTitle(it)
        }
        requiredField.bottomInfo?.let { bottomInfo ->
            mItem.editText.setBottomInfo(bottomInfo, R.color.grey_1000)
        }
        // FieldType.fromValue matches case-insensitively and throws IllegalArgumentException for
        // an unknown type string. A null type keeps the defaults.
        requiredField.type?.let { fieldType ->
            when (FieldType.fromValue(fieldType)) {
                FieldType.Text -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_TEXT
                }
                FieldType.LongText -> {
                    mItem.editText.setSingleLine(false)
                    mItem.editText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                }
                FieldType.Date -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_DATETIME
                }
                FieldType.Time -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME
                }
                FieldType.Number -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_NUMBER
                }
                FieldType.Mobile -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_PHONE
                }
                FieldType.Phone -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_PHONE
                }
                FieldType.Email -> {
                    mItem.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                FieldType.List,
                FieldType.City,
                FieldType.Province -> {
                    mItem.editText.showPicker()
                    showView(mItem.frame)
                    mItem.frame.setOnClickListener {
                        onItemCheckListener.invoke(requiredField)
                    }
                }
                else -> Unit
            }
        }
        // Only the first stored value is restored into the edit text.
        if (requiredField.values.isNotEmpty()) {
            mItem.editText.setText(requiredField.values[0] as String)
            mItem.editText.refreshState()
        }
    }
}
