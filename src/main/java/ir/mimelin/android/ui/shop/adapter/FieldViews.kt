package ir.mimelin.android.ui.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import ir.mimelin.android.data.model.api.shop.Product

/** A text special field; [frame] covers the input of pick-list fields to take their taps. */
class TextFieldView(context: Context) : FrameLayout(context) {
    val editText = FieldEditText(context)
    val frame = FrameLayout(context)

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}

/** A section header of the special fields: an optional icon, a title and a subtitle. */
class HeaderView(context: Context) : LinearLayout(context) {
    val iv = ImageView(context)
    val spacer = View(context)
    val tvTitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) }
    val tvSubTitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(iv, LayoutParams(size, size))
        addView(spacer, LayoutParams(size / 3, 1))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(tvTitle)
            addView(tvSubTitle)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}

/** A one-choice special field: its title over a radio group of its options. */
class RadioGroupView(context: Context) : LinearLayout(context) {
    val tvTitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
    val radioGroup = RadioGroup(context)

    init {
        orientation = VERTICAL
        addView(tvTitle)
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

/**
 * A many-choice special field: its title over one check box per option. Checking a box marks the
 * option selected and keeps the field's selectedValues in step.
 */
@SuppressLint("ViewConstructor")
class CheckListView(context: Context) : LinearLayout(context) {
    val tvTitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
    private val boxes = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(tvTitle)
        addView(boxes)
    }

    /** Shows [field]'s options; [onChange] runs after each box is (un)checked. */
    fun bind(field: Product.RequiredField, onChange: (Product.RequiredField) -> Unit) {
        tvTitle.text = field.title
        boxes.removeAllViews()
        field.options.forEach { option ->
            boxes.addView(CheckBox(context).apply {
                text = option.value
                isChecked = option.isSelected
                setOnCheckedChangeListener { _, checked ->
                    option.isSelected = checked
                    field.selectedValues.clear()
                    field.selectedValues.addAll(field.options.filter { it.isSelected }.mapNotNull { it.value })
                    onChange(field)
                }
            })
        }
    }
}
