/*
 * Shows one car insurance offer: company, price, discount and a select button. Each of the three
 * variables calls bind when assigned, so the views follow the latest values in any order of
 * setting. bind reads only offer and listener, formats amounts with the toman unit, and points the
 * button at the listener. The binding hooks are no-ops, so views change only through these
 * setters.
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
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarViewModel
import offers.OfferClickListener
import thirdparty.InsuranceOffer

/** Binding of layout/item_car_insurance_offer: the views its screen reads. */
class ItemCarInsuranceOfferBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvCompany: TextView = root.findViewById(R.id.tvCompany)
    @JvmField val tvPrice: TextView = root.findViewById(R.id.tvPrice)
    @JvmField val expandIcon: ImageView = root.findViewById(R.id.expandIcon)
    @JvmField val linear: LinearLayout = root.findViewById(R.id.linear)
    @JvmField val tvDiscountValue: TextView = root.findViewById(R.id.tvDiscountValue)
    @JvmField val tvDiscount: TextView = root.findViewById(R.id.tvDiscount)
    @JvmField val selectButton: MaterialButton = root.findViewById(R.id.selectButton)

    /**
     * Assigning it redraws at once; null blanks the texts bind writes.
     */
    var offer: InsuranceOffer? = null
        set(value) {
            field = value
            bind()
        }

    var viewModel: BimeBazaarViewModel? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * Setting it rebinds, registering a new click handler on the button.
     */
    var listener: OfferClickListener? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * Appends the localized toman unit after the formatted amount, separated by one space.
     */
    private fun price(amount: Long): String = PriceFormatter.format(amount) + " " + root.context.getString(R.string.toman)

    /** Shows the variables' values in the views. */
    private fun bind() {
        // Unlike the body offer there is no title fallback; a null name shows empty text.
        tvCompany.text = offer?.companyName.orEmpty()
        tvPrice.text = offer?.price?.let { price(it) }.orEmpty()
        // A null discount gives empty text rather than a bare unit.
        tvDiscountValue.text = offer?.discount?.let { price(it) }.orEmpty()
        // offer and listener are read when the click happens, so a click reports the offer shown
        // then and is ignored while either is null.
        selectButton.setOnClickListener { offer?.let { listener?.onOfferClicked(it) } }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemCarInsuranceOfferBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_car_insurance_offer, parent, attachToParent)
    }
}
