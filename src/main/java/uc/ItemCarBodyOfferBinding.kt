/*
 * Shows one car-body insurance offer: company, price, description, discount and a select button.
 * Each of the three variables calls bind when assigned, so the views follow whichever was set
 * last, in any order. bind reads only item and callback, formats amounts with the toman unit, and
 * points the button at the callback. The binding hooks are no-ops, so views change only through
 * these setters.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.view.ext.PriceFormatter
import carbody.CarBodyInitializeRequest
import carbodyoffer.CarBodyOffersResponse.CarBodyOffer
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import navigation.OfferSelectionListener

/** Binding of layout/item_car_body_offer: the views its screen reads. */
class ItemCarBodyOfferBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvCompany: TextView = root.findViewById(R.id.tvCompany)
    @JvmField val tvPrice: TextView = root.findViewById(R.id.tvPrice)
    @JvmField val listItemOfferExpandIcon: ImageView = root.findViewById(R.id.listItemOfferExpandIcon)
    @JvmField val linear: LinearLayout = root.findViewById(R.id.linear)
    @JvmField val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    @JvmField val tvDiscountTitle: TextView = root.findViewById(R.id.tvDiscountTitle)
    @JvmField val tvDiscountValue: TextView = root.findViewById(R.id.tvDiscountValue)
    @JvmField val tvDiscount: TextView = root.findViewById(R.id.tvDiscount)
    @JvmField val selectButton: MaterialButton = root.findViewById(R.id.selectButton)

    /**
     * Assigning it redraws at once; setting null clears every text bind writes to empty.
     */
    var item: CarBodyOffer? = null
        set(value) {
            field = value
            bind()
        }

    var calculation: CarBodyInitializeRequest? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * Setting the listener also rebinds, which re-registers the click handler.
     */
    var callback: OfferSelectionListener? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * Formats an amount with PriceFormatter and appends the localized toman unit after one space,
     * e.g. the formatted number, a space, then the unit.
     */
    private fun price(amount: Long): String = PriceFormatter.format(amount) + " " + root.context.getString(R.string.toman)

    /** Shows the variables' values in the views. */
    private fun bind() {
        // The title is used only when companyName is null; an empty name is kept. If both are null
        // the text is empty, since the Elvis operator binds looser than orEmpty.
        tvCompany.text = item?.companyName ?: item?.title.orEmpty()
        // A null price gives empty text, not a lone unit.
        tvPrice.text = item?.price?.let { price(it) }.orEmpty()
        tvDescription.text = item?.title.orEmpty()
        // The discount amount uses the same formatter and unit; a null discount leaves the view
        // blank.
        tvDiscountValue.text = item?.discount?.let { price(it) }.orEmpty()
        // The handler reads item and callback at click time, so it reports the offer current then,
        // and does nothing while either is null.
        selectButton.setOnClickListener { item?.let { callback?.onOfferSelected(it) } }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemCarBodyOfferBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_car_body_offer, parent, attachToParent)
    }
}
