/*
 * Exposes the fragment_money_transfer_initiate views: a description, a spinner of source cards,
 * destination card and amount edit texts, and a start button. Views are looked up once by id at
 * construction, and getRoot() casts the root to LinearLayout on each call. There are no variables,
 * so the spinner's items and the entered values are supplied and read by the caller.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import ir.mimelin.android.R

/** Binding of layout/fragment_money_transfer_initiate: the views its screen reads. */
class FragmentMoneyTransferInitiateBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvDescription: TextView = root.findViewById(R.id.tvDescription)
    @JvmField val spSourceCard: Spinner = root.findViewById(R.id.spSourceCard)
    @JvmField val etDestinationCard: EditText = root.findViewById(R.id.etDestinationCard)
    /**
     * etAmount holds the amount as text; parsing it and applying any limits happen outside the
     * binding.
     */
    @JvmField val etAmount: EditText = root.findViewById(R.id.etAmount)
    @JvmField val btnStart: MaterialButton = root.findViewById(R.id.btnStart)

    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMoneyTransferInitiateBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_money_transfer_initiate, parent, attachToParent)
    }
}
