/*
 * Holds one debit card row's views: bank logo, bank name, card number and owner name, each found
 * by id when the binding is built. The hooks do nothing, so a caller sets the views directly.
 * getRoot is narrowed to LinearLayout, and inflate goes through DataBindingUtil.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R

/** Binding of layout/row_debitcard: the views its screen reads. */
class RowDebitcardBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Each lookup throws at construction if its id is missing, because the fields are non-null.
     */
    @JvmField val ivBankLogo: ImageView = root.findViewById(R.id.ivBankLogo)
    @JvmField val tvBankName: TextView = root.findViewById(R.id.tvBankName)
    @JvmField val tvCardNumber: TextView = root.findViewById(R.id.tvCardNumber)
    @JvmField val tvOwnerName: TextView = root.findViewById(R.id.tvOwnerName)

    /**
     * Lets callers treat the root as a LinearLayout; any other root type throws ClassCastException
     * here.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * By default the row is inflated detached, for a list adapter or caller to attach.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RowDebitcardBinding =
            DataBindingUtil.inflate(inflater, R.layout.row_debitcard, parent, attachToParent)
    }
}
