/*
 * Renders one required product field as a titled radio group and writes the user's choice back
 * into that field. bind sets the row size and title. It removes old buttons, drops any populate
 * runnable still queued from an earlier bind, and posts a new one. populateRadioButtons adds one
 * button per option, tagged with that option. It hooks the change listener and checks the option
 * already marked selected. onRadioChecked stores the choice in selectedValues and the isSelected
 * flags, then notifies onItemCheckListener.
 */
package app.product

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.view.ext.FontUtils
import app.view.ext.ResourceUtils
import app.view.ext.hideView
import app.view.ext.showView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.RadioGroupView

class RequiredFieldViewHolder(
    val radioGroupView: RadioGroupView,
    val onItemCheckListener: (product: Product.RequiredField) -> Unit
) : RequireFieldViewHolder(radioGroupView) {

    private var pendingPopulate: Runnable? = null

    override fun bind(requiredField: Product.RequiredField, position: Int) {
        radioGroupView.setLayoutParams(
            FrameLayout.LayoutParams(
                splitties.views.dsl.core.matchParent,
                splitties.views.dsl.core.wrapContent
            )
                .apply {
                    leftMargin = app.profit.view.dpToPx(radioGroupView.getContext(), 16)
                    rightMargin = leftMargin
                }
        )

        if (requiredField.showTitle) {
            showView(radioGroupView.tvTitle)
        } else {
            hideView(radioGroupView.tvTitle)
        }

        // A null title hides the title even when showTitle is true; a non-null title is set but
        // stays hidden when showTitle is false.
        requiredField.title?.let {
            radioGroupView.tvTitle.setText(it)
        } ?: run {
            hideView(radioGroupView.tvTitle)
        }

        // Holders are reused, so a populate still queued from an earlier bind is removed here;
        // otherwise it would also add the earlier field's buttons to this group.
        pendingPopulate?.let { radioGroupView.radioGroup.removeCallbacks(it) }
        radioGroupView.radioGroup.removeAllViews()

        val populate = Runnable {
            populateRadioButtons(
                requiredField,
                this
            )
        }
        pendingPopulate = populate
        radioGroupView.radioGroup.post(
            populate
        )
    }

    companion object {
        fun populateRadioButtons(requiredField: Product.RequiredField, holder: RequiredFieldViewHolder) {
            // Buttons are added in option order, so child index i matches options[i]; the lookup
            // by index below depends on this and on the group having no other children.
            for (option in requiredField.options) {
                holder.radioGroupView.radioGroup.addView(
                    RadioButton(holder.radioGroupView.getContext())
                        .apply {
                            this@apply.setId(View.generateViewId())
                            this@apply.setTypeface(FontUtils.regular(this@apply.getContext()))
                            this@apply.setTag(option)
                            this@apply.setTextSize(12.0f)
                            this@apply.setPadding(
                                ResourceUtils.dpToPx(4),
                                ResourceUtils.dpToPx(4),
                                ResourceUtils.dpToPx(4),
                                ResourceUtils.dpToPx(4)
                            )
                            this@apply.setText(option.value)
                        },
                    FrameLayout.LayoutParams(
                        splitties.views.dsl.core.matchParent,
                        splitties.views.dsl.core.wrapContent
                    )
                        .apply {
                            this@apply.rightMargin = ResourceUtils.dpToPx(16)
                        }
                )
            }
            // The listener is set before check() runs below, so checking the preselected option
            // also goes through onRadioChecked and invokes onItemCheckListener.
            holder.radioGroupView.radioGroup.setOnCheckedChangeListener(
                RadioGroup.OnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                    onRadioChecked(
                        holder,
                        requiredField,
                        group,
                        checkedId
                    )
                }
            )
            (
                requiredField.options.withIndex().find {
                    it.value.isSelected
                }
                )
                ?.let {
                    val checkedChild = holder.radioGroupView.radioGroup.children.toList()
                        .get(it.index)
                    holder.radioGroupView.radioGroup.check(checkedChild.id)
                }
        }

        fun onRadioChecked(
            holder: RequiredFieldViewHolder,
            requiredField: Product.RequiredField,
            group: RadioGroup?,
            checkedId: Int
        ) {
            // A checkedId with no matching button skips the update, but onItemCheckListener still
            // runs with the field unchanged.
            holder.radioGroupView.radioGroup.findViewById<RadioButton?>(checkedId)?.let {
                val data = (it.getTag() as? Product.Option)
                data?.let { option ->
                    requiredField.selectedValues.clear()
                    option.value?.let { it1 ->
                        requiredField.selectedValues.add(it1)
                    }
                    option.isSelected = true
                    // Options are compared by value, so another option with the same value keeps
                    // its earlier isSelected flag.
                    requiredField.options.filter {
                        it.value != option.value
                    }
                        .forEach { option ->
                            option.isSelected = false
                        }
                }
            }
            holder.onItemCheckListener.invoke(requiredField)
        }
    }
}
