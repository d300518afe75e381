/*
 * Binds a product's special fields to three kinds of row view: a chip group for one choice, a
 * check list for many choices and a button. Every bind first gives its view full width with 16 dp
 * side margins through fieldLayoutParams. A choice is either written back into the RequiredField
 * itself, through its options' isSelected flags and its selectedValues list, or handed to the
 * listener the holder was built with.
 */
package app.product

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.data.model.api.shop.Product.RequiredField
import ir.mimelin.android.ui.shop.adapter.CheckListView
import ir.mimelin.android.widget.HSButton

/**
 * Full width and content height, with equal left and right margins of 16 dp turned into pixels by
 * the screen density; at density 2.0 each margin is 32 px, and toInt drops any fraction.
 */
private fun fieldLayoutParams(view: android.view.View) = FrameLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
).apply {
    val margin = (16 * view.resources.displayMetrics.density).toInt()
    leftMargin = margin
    rightMargin = margin
}

/** A one-choice special field shown as chips; the checked chip's option is the field's value. */
class ChipGroupViewHolder(private val chipGroup: ChipGroup) : RequireFieldViewHolder(chipGroup) {
    override fun bind(requiredField: RequiredField, position: Int) {
        chipGroup.layoutParams = fieldLayoutParams(chipGroup)
        chipGroup.isSingleSelection = true
        // A recycled holder still has the chips of the field it showed before, so they are removed
        // before this field's options are added.
        chipGroup.removeAllViews()
        requiredField.options.forEach { option ->
            chipGroup.addView(Chip(chipGroup.context).apply {
                text = option.value
                isCheckable = true
                // The checked state is set before the listener is attached, so building the chip
                // does not write back into the field.
                isChecked = option.isSelected
                setOnCheckedChangeListener { _, checked ->
                    option.isSelected = checked
                    // The list is rebuilt from every option's flag rather than patched with one
                    // value, so after each change it matches all the flags; options whose value is
                    // null are left out.
                    requiredField.selectedValues.clear()
                    requiredField.selectedValues.addAll(requiredField.options.filter { it.isSelected }.mapNotNull { it.value })
                }
            })
        }
    }
}

/** A many-choice special field; each change goes to [onItemCheckListener]. */
class CheckListViewHolder(
    private val view: CheckListView,
    private val onItemCheckListener: (RequiredField) -> Unit,
) : RequireFieldViewHolder(view) {
    override fun bind(requiredField: RequiredField, position: Int) {
        view.layoutParams = fieldLayoutParams(view)
        view.bind(requiredField, onItemCheckListener)
    }
}

/** A confirm or cancel button of the special fields; a tap hands its field to [onItemCheckListener]. */
class ButtonViewHolder(
    private val button: HSButton,
    private val onItemCheckListener: (RequiredField) -> Unit,
) : RequireFieldViewHolder(button) {
    override fun bind(requiredField: RequiredField, position: Int) {
        button.layoutParams = fieldLayoutParams(button)
        // A null title leaves the text the button already had.
        requiredField.title?.let { button.text = it }
        button.setOnClickListener { onItemCheckListener(requiredField) }
    }
}
