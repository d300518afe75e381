/*
 * Wraps the activity_shop view tree and exposes the LinearLayout that holds the shop's toolbar. No
 * variables or observed fields exist, so its binding hooks do nothing.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/activity_shop: the toolbar container above the shop's nav host. */
class ActivityShopBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The field is resolved once, at construction; a missing id makes construction throw instead
     * of leaving a null field.
     */
    @JvmField val mToolbarContainer: LinearLayout = root.findViewById(R.id.mToolbarContainer)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    /**
     * hasPendingBindings is always false, so a caller's pending-binding check never waits on this
     * binding.
     */
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityShopBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_shop, parent, attachToParent)
    }
}
