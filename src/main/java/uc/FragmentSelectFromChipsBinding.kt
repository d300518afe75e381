/*
 * Exposes the title, description, chip group and confirm button of the fragment_select_from_chips
 * layout, found by id as the binding is built. Title and description are separate views, so a
 * caller can set each text without touching the chips. The chips are not fields; they are reached
 * through chipGroup.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R

/** Binding of layout/fragment_select_from_chips: the views its screen reads. */
class FragmentSelectFromChipsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    @JvmField val tvDescription: AppCompatTextView = root.findViewById(R.id.tvDescription)
    @JvmField val chipGroup: ChipGroup = root.findViewById(R.id.chipGroup)
    @JvmField val confirmButton: MaterialButton = root.findViewById(R.id.confirmButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * With attachToParent false, parent only supplies layout params, and the returned root is
         * not added to it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSelectFromChipsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_from_chips, parent, attachToParent)
    }
}
