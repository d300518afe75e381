/*
 * Exposes the views of the fragment_car_body_offers layout: six chips, an offer RecyclerView, and
 * an empty-state block with its description text. Each field is resolved once by id in the
 * constructor, in declaration order. The layout must hold every id with a view of the declared
 * type, or construction fails rather than first use. With no variables or observed fields, the
 * empty execute and invalidate methods leave all view state to the caller.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import ir.mimelin.android.R

/** Binding of layout/fragment_car_body_offers: the views its screen reads. */
class FragmentCarBodyOffersBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The chips are only referenced here; their checked state and any filtering tied to them are
     * handled outside this binding.
     */
    @JvmField val covers: Chip = root.findViewById(R.id.covers)
    @JvmField val discount: Chip = root.findViewById(R.id.discount)
    @JvmField val naturalDisaster: Chip = root.findViewById(R.id.naturalDisaster)
    @JvmField val fireCover: Chip = root.findViewById(R.id.fireCover)
    @JvmField val accidentFinanceLoss: Chip = root.findViewById(R.id.accidentFinanceLoss)
    @JvmField val repairCenter: Chip = root.findViewById(R.id.repairCenter)
    @JvmField val offerList: RecyclerView = root.findViewById(R.id.offerList)
    @JvmField val llEmptyState: LinearLayout = root.findViewById(R.id.llEmptyState)
    @JvmField val tvDesc: TextView = root.findViewById(R.id.tvDesc)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCarBodyOffersBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_car_body_offers, parent, attachToParent)
    }
}
