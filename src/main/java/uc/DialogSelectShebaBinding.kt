/*
 * Wraps the dialog_select_sheba view tree and exposes the one list of the IBAN picker dialog. The
 * binding has no variables, so the list's adapter and item clicks are set entirely by the caller.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/** Binding of layout/dialog_select_sheba: the IBAN picker dialog's list. */
class DialogSelectShebaBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The list is resolved once, at construction; this binding sets no layout manager or adapter
     * on it.
     */
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * JvmStatic makes inflate static for Java callers. When only the inflater is passed, the
         * dialog view is built unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogSelectShebaBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_select_sheba, parent, attachToParent)
    }
}
