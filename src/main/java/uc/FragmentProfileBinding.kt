/*
 * Ties the fragment_profile layout to data binding without exposing any child view. Callers work
 * only through getRoot(), which keeps the superclass's plain View type here. Every data-binding
 * hook is a no-op that reports no variables, fields or pending work.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/fragment_profile (the profile tab builds its views in code; only the root). */
class FragmentProfileBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentProfileBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile, parent, attachToParent)
    }
}
