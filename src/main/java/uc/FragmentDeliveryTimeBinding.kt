/*
 * Binds the fragment_delivery_time layout, whose top view is a NestedScrollView. It exposes a
 * radio group of days, a divider, a time label, a chip group and a confirm button. The root is
 * cast once at construction and returned by getRoot(), so callers get the scroll view type without
 * casting. The chosen day or chip is read from the groups by the caller; no binding variable holds
 * it.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R

/** Binding of layout/fragment_delivery_time: the views its screen reads. */
class FragmentDeliveryTimeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val rootView: NestedScrollView = root as NestedScrollView

    override fun getRoot(): NestedScrollView = rootView

    /**
     * These lookups run after rootView is set and search the whole tree under root; the layout
     * must contain each id with the declared view type.
     */
    @JvmField val rgDays: RadioGroup = root.findViewById(R.id.rgDays)
    @JvmField val line1: View = root.findViewById(R.id.line1)
    @JvmField val tvDeliveryTime: TextView = root.findViewById(R.id.tvDeliveryTime)
    @JvmField val chipGroup: ChipGroup = root.findViewById(R.id.chipGroup)
    @JvmField val btnConfirm: MaterialButton = root.findViewById(R.id.btnConfirm)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentDeliveryTimeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_time, parent, attachToParent)
    }
}
