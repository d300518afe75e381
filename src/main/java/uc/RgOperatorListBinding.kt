/*
 * Gives typed access to the four operator radios of a merged layout. The radios become children of
 * the parent they are inflated into, and the fields then find them there by id. The binding hooks
 * are no-ops, and no DataBindingComponent is passed.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/rg_operator_list: the four operator radios of OperatorListRadioGroup. */
class RgOperatorListBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * These lookups search the root inflate passes in; for a merge layout LayoutInflater needs a
     * parent with attachToParent true and then returns that parent, so the search runs over the
     * parent's children.
     */
    @JvmField val irancellRadio: RadioButton = root.findViewById(R.id.irancell_radio)
    @JvmField val mciRadio: RadioButton = root.findViewById(R.id.mci_radio)
    @JvmField val rightelRadio: RadioButton = root.findViewById(R.id.rightel_radio)
    @JvmField val shatelRadio: RadioButton = root.findViewById(R.id.shatel_radio)

    /**
     * Always false, so no field change triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /** The layout is a merge: its radios are added to [parent], and the binding finds them there. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RgOperatorListBinding =
            RgOperatorListBinding(null, inflater.inflate(R.layout.rg_operator_list, parent, attachToParent))
    }
}
