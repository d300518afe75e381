/*
 * Wraps the activity_car_services view tree: a FrameLayout root holding the toolbar container.
 * Each getRoot call narrows the root type, and the binding takes no variables.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/activity_car_services: the toolbar slot above the services' nav host. */
class ActivityCarServicesBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The container is resolved once; callers add their own toolbar view into it.
     */
    @JvmField val toolbarContainer: LinearLayout = root.findViewById(R.id.toolbarContainer)

    /**
     * This narrows the root to FrameLayout by casting on each call, so the layout's root must be a
     * FrameLayout or the call throws ClassCastException.
     */
    override fun getRoot(): FrameLayout = super.getRoot() as FrameLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCarServicesBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_car_services, parent, attachToParent)
    }
}
