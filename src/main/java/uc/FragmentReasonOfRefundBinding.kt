/*
 * Exposes three ListItemView rows of the fragment_reason_of_refund layout and a continue button,
 * each found by id when the binding is constructed. The rows are independent views with no
 * grouping here, so any rule that only one reason may be chosen is kept by the caller. The empty
 * hooks mean the binding never changes the views on its own.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.ListItemView

/** Binding of layout/fragment_reason_of_refund: the views its screen reads. */
class FragmentReasonOfRefundBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val personal: ListItemView = root.findViewById(R.id.personal)
    @JvmField val changes: ListItemView = root.findViewById(R.id.changes)
    @JvmField val flightCancel: ListItemView = root.findViewById(R.id.flightCancel)
    @JvmField val continueButton: MaterialButton = root.findViewById(R.id.continueButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentReasonOfRefundBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_reason_of_refund, parent, attachToParent)
    }
}
