/*
 * Binds the fragment_damage_count layout, whose top view must be a FrameLayout. It exposes three
 * groups of plus image, minus image and text view, named property, life and driver, plus a radio
 * group, a scroll view and a confirm button. The root is cast into rootView before any child
 * lookup, so a wrong root type fails first. The numbers shown in the text views and any limits on
 * them are kept by the caller; the binding only hands over the views.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Binding of layout/fragment_damage_count: the views its screen reads. */
class FragmentDamageCountBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    private val rootView: FrameLayout = root as FrameLayout

    /**
     * Returns the cast made once at construction instead of casting super.getRoot() on each call;
     * both refer to the view passed to the constructor.
     */
    override fun getRoot(): FrameLayout = rootView

    @JvmField val ivPlusProperty: ImageView = root.findViewById(R.id.ivPlusProperty)
    @JvmField val ivMinusProperty: ImageView = root.findViewById(R.id.ivMinusProperty)
    @JvmField val tvProperty: TextView = root.findViewById(R.id.tvProperty)
    @JvmField val ivPlusLife: ImageView = root.findViewById(R.id.ivPlusLife)
    @JvmField val ivMinusLife: ImageView = root.findViewById(R.id.ivMinusLife)
    @JvmField val tvLife: TextView = root.findViewById(R.id.tvLife)
    @JvmField val ivPlusDriver: ImageView = root.findViewById(R.id.ivPlusDriver)
    @JvmField val ivMinusDriver: ImageView = root.findViewById(R.id.ivMinusDriver)
    @JvmField val tvDriver: TextView = root.findViewById(R.id.tvDriver)
    @JvmField val radioGroup: RadioGroup = root.findViewById(R.id.radioGroup)
    @JvmField val nsv: NestedScrollView = root.findViewById(R.id.nsv)
    @JvmField val confirmButton: MaterialButton = root.findViewById(R.id.confirmButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentDamageCountBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_damage_count, parent, attachToParent)
    }
}
