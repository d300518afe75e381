/*
 * Wraps the fragment_bime_bazaar_finalize view tree and, unlike its sibling bindings, binds data
 * itself. Setting either the transaction or the quote reruns bind, which rebuilds the company,
 * description, price and terms text from both values together, so the order of the two sets does
 * not matter. Until the first set, the views show the layout's own text. The root is a
 * NestedScrollView that is cast once, when the binding is constructed.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.view.ext.PriceFormatter
import bime.InsuranceQuote
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.SpannableTextView

/** Binding of layout/fragment_bime_bazaar_finalize: the views its screen reads. */
class FragmentBimeBazaarFinalizeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The root is cast once, at construction, so the layout's root must be a NestedScrollView.
     */
    private val rootView: NestedScrollView = root as NestedScrollView

    override fun getRoot(): NestedScrollView = rootView

    @JvmField val brandName: TextView = root.findViewById(R.id.brandName)
    @JvmField val tvCompany: TextView = root.findViewById(R.id.tvCompany)
    @JvmField val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    @JvmField val tvPrice: TextView = root.findViewById(R.id.tvPrice)
    @JvmField val termsCheckBox: CheckBox = root.findViewById(R.id.termsCheckBox)
    @JvmField val termsText: SpannableTextView = root.findViewById(R.id.termsText)
    @JvmField val submitButton: MaterialButton = root.findViewById(R.id.submitButton)

    /**
     * Each assignment redraws every bound view, even when the same value is set again.
     */
    var transaction: Transaction? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * The quote's price takes priority over the transaction's, so setting a quote can replace a
     * price that was shown from the transaction.
     */
    var quote: InsuranceQuote? = null
        set(value) {
            field = value
            bind()
        }

    /**
     * This joins PriceFormatter's text, one space and the toman string, and uses the root's
     * context to read that string.
     */
    private fun price(amount: Long): String = PriceFormatter.format(amount) + " " + root.context.getString(R.string.toman)

    /** Shows the variables' values in the views. */
    private fun bind() {
        // The Elvis operator binds loosest, so a missing company name falls back to the quote's
        // title or, if there is no quote, to empty text.
        tvCompany.text = quote?.companyName ?: quote?.title.orEmpty()
        tvDescription.text = transaction?.persianDescription.orEmpty()
        // If a quote has a price, it wins. With no quote and a transaction whose price is 50000,
        // the text is PriceFormatter's form of 50000, a space and the toman string. With neither
        // price, the text is empty.
        tvPrice.text = (quote?.price ?: transaction?.price)?.let { price(it) }.orEmpty()
        // The terms text is the same fixed string resource on every bind and does not depend on
        // either variable.
        termsText.setMainText(root.context.getString(R.string.insurance_terms))
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBimeBazaarFinalizeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bime_bazaar_finalize, parent, attachToParent)
    }
}
