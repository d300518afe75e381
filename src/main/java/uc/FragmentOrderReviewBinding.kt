/*
 * Fills a third-party insurance order review from two inputs. Each setter stores its value and
 * calls bind() at once, which rewrites the car, company and price text from both stored fields.
 * Setting them in either order ends with the same text, and fields not yet set show as empty. The
 * empty data-binding hooks mean this direct bind() is the only way data reaches the views.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import thirdparty.InsuranceOffer
import thirdparty.ThirdPartyOfferRequest

/** Binding of layout/fragment_order_review: the views its screen reads. */
class FragmentOrderReviewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvCar: TextView = root.findViewById(R.id.tvCar)
    @JvmField val tvCompany: TextView = root.findViewById(R.id.tvCompany)
    @JvmField val tvPrice: TextView = root.findViewById(R.id.tvPrice)
    @JvmField val confirmButton: MaterialButton = root.findViewById(R.id.confirmButton)

    private var request: ThirdPartyOfferRequest? = null

    private var offer: InsuranceOffer? = null

    fun setRequest(value: ThirdPartyOfferRequest?) {
        request = value
        bind()
    }

    fun setOffer(value: InsuranceOffer?) {
        offer = value
        bind()
    }

    private fun price(amount: Long): String = PriceFormatter.format(amount) + " " + root.context.getString(R.string.toman)

    /** Shows the variables' values in the views. */
    private fun bind() {
        // Null names are dropped before joining, so a request with only a brand named "X" gives
        // "X" with no stray spaces.
        tvCar.text = listOfNotNull(request?.brand?.name, request?.model?.name, request?.productionYear?.name).joinToString(" ")
        // Unlike the car body review there is no fallback to a title; a null offer or null
        // companyName gives empty text.
        tvCompany.text = offer?.companyName.orEmpty()
        // A null offer or price leaves the view empty; otherwise it shows PriceFormatter's text, a
        // space and the toman string.
        tvPrice.text = offer?.price?.let { price(it) }.orEmpty()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOrderReviewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_order_review, parent, attachToParent)
    }
}
