/*
 * Holds two views of the inflated fragment_car_accidents_result layout, a RecyclerView for the
 * list and a separate empty-state view, both looked up by id at construction. Nothing here decides
 * which of the two is visible; the binding only hands both to its caller.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import ir.mimelin.android.R

/** Binding of layout/fragment_car_accidents_result: the views its screen reads. */
class FragmentCarAccidentsResultBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val rvAccidents: RecyclerView = root.findViewById(R.id.rvAccidents)
    @JvmField val layoutEmpty: View = root.findViewById(R.id.layoutEmpty)

    /**
     * Narrows the root to FrameLayout on every call, so a layout whose top view is another type
     * throws ClassCastException here.
     */
    override fun getRoot(): FrameLayout = super.getRoot() as FrameLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCarAccidentsResultBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_car_accidents_result, parent, attachToParent)
    }
}
