/*
 * Holds the one title view of the bank cover item, found by id when the binding is built. The
 * binding hooks are no-ops, so a caller sets the text directly. The companion's inflate goes
 * through DataBindingUtil for that layout.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/item_bank_cover: the views its screen reads. */
class ItemBankCoverBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Looked up in the constructor; if the layout lacks this id, the non-null type makes
     * construction throw.
     */
    @JvmField val tvCoverTitle: TextView = root.findViewById(R.id.tvCoverTitle)

    /**
     * Always false: no field is observed, so nothing triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * With the defaults the root comes back unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemBankCoverBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_bank_cover, parent, attachToParent)
    }
}
