/*
 * Wraps the fragment_bime_bazaar_filter view tree. The LinearLayout root is cast and cached first,
 * and the close and apply controls, policy-length choices, value slider with its two bound labels,
 * and chip group are resolved after it. It holds no variables; the filter screen reads each
 * control itself.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.Slider
import ir.mimelin.android.R

/** Binding of layout/fragment_bime_bazaar_filter: the views its screen reads. */
class FragmentBimeBazaarFilterBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The root is cast here, once and before the child lookups below, so a layout whose root is
     * not a LinearLayout fails at construction.
     */
    private val rootView: LinearLayout = root as LinearLayout

    /**
     * This returns the cached cast instead of casting super.getRoot() on each call.
     */
    override fun getRoot(): LinearLayout = rootView

    @JvmField val closeImageView: ImageView = root.findViewById(R.id.closeImageView)
    @JvmField val applyTv: TextView = root.findViewById(R.id.applyTv)
    /**
     * The radio group's checked id is the only selection state; this binding keeps no copy of it.
     */
    @JvmField val policyLengthRadioGroup: RadioGroup = root.findViewById(R.id.policyLengthRadioGroup)
    /**
     * The slider's range and step come from the layout, and this binding does not keep minValueTv
     * or maxValueTv in step with the slider.
     */
    @JvmField val valueSlider: Slider = root.findViewById(R.id.valueSlider)
    @JvmField val minValueTv: TextView = root.findViewById(R.id.minValueTv)
    @JvmField val maxValueTv: TextView = root.findViewById(R.id.maxValueTv)
    /**
     * Chips are added to this group at run time; the binding holds only the group.
     */
    @JvmField val addChipView: ChipGroup = root.findViewById(R.id.addChipView)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBimeBazaarFilterBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bime_bazaar_filter, parent, attachToParent)
    }
}
