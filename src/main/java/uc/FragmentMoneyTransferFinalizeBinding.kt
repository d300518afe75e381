/*
 * Binds the fragment_money_transfer_finalize layout: a status text, a password button, password
 * and CVV2 edit texts, and a check button. Unlike the bindings that cache a cast root, this one
 * casts super.getRoot() to LinearLayout on every getRoot() call. The binding keeps no values of
 * its own, so whatever is typed into the two fields stays only in those EditText views until the
 * caller reads them.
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
import android.widget.TextView
import ir.mimelin.android.R

/** Binding of layout/fragment_money_transfer_finalize: the views its screen reads. */
class FragmentMoneyTransferFinalizeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvStatus: TextView = root.findViewById(R.id.tvStatus)
    @JvmField val btnPassword: MaterialButton = root.findViewById(R.id.btnPassword)
    @JvmField val etPassword: EditText = root.findViewById(R.id.etPassword)
    @JvmField val etCvv2: EditText = root.findViewById(R.id.etCvv2)
    @JvmField val btnCheck: MaterialButton = root.findViewById(R.id.btnCheck)

    /**
     * Throws ClassCastException if the layout's top view is not a LinearLayout.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMoneyTransferFinalizeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_money_transfer_finalize, parent, attachToParent)
    }
}
