/*
 * Wraps the activity_bime_bazaar view tree and exposes only its toolbar. DataBindingUtil builds
 * the binding from the layout id, and the binding carries no variables or observed fields.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/activity_bime_bazaar: the views its screen reads. */
class ActivityBimeBazaarBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * findViewById searches the root and all of its descendants and returns the first view whose
     * id matches.
     */
    @JvmField val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    /**
     * The superclass gets a local-field count of zero, so nothing is observed and no field change
     * asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityBimeBazaarBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_bime_bazaar, parent, attachToParent)
    }
}
