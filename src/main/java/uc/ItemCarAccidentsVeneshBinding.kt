/*
 * Holds the views of one accident entry: a header row with icon, title and arrow, and an items
 * block with the date, time, place, type, cause, damage, insurance, plate and description texts.
 * All are found by id once in the constructor. The binding hooks do nothing, so a caller writes
 * each view itself. getRoot is narrowed to LinearLayout, and inflate goes through DataBindingUtil.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import ir.mimelin.android.R

/** Binding of layout/item_car_accidents_venesh: the views its screen reads. */
class ItemCarAccidentsVeneshBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each lookup below throws at construction if its id is missing, since the fields are
     * non-null.
     */
    @JvmField val layoutHeader: LinearLayout = root.findViewById(R.id.layoutHeader)
    @JvmField val imgIcon: ImageView = root.findViewById(R.id.imgIcon)
    @JvmField val txtTitle: TextView = root.findViewById(R.id.txtTitle)
    @JvmField val imgArrow: ImageView = root.findViewById(R.id.imgArrow)
    /**
     * The detail texts below are looked up from the root like the header views, whichever block
     * holds them.
     */
    @JvmField val linearItems: LinearLayout = root.findViewById(R.id.linearItems)
    @JvmField val txtDate: TextView = root.findViewById(R.id.txtDate)
    @JvmField val txtTime: TextView = root.findViewById(R.id.txtTime)
    @JvmField val txtLocation: TextView = root.findViewById(R.id.txtLocation)
    @JvmField val txtType: TextView = root.findViewById(R.id.txtType)
    @JvmField val txtCause: TextView = root.findViewById(R.id.txtCause)
    @JvmField val txtDamage: TextView = root.findViewById(R.id.txtDamage)
    @JvmField val txtInsurance: TextView = root.findViewById(R.id.txtInsurance)
    @JvmField val txtPlate: TextView = root.findViewById(R.id.txtPlate)
    @JvmField val txtDescription: TextView = root.findViewById(R.id.txtDescription)

    /**
     * Narrows the root's type so callers get a LinearLayout without casting; a root of any other
     * type throws ClassCastException on the first call.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    /**
     * Always false, so no change ever schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * Without a parent the root is returned unattached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemCarAccidentsVeneshBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_car_accidents_venesh, parent, attachToParent)
    }
}
