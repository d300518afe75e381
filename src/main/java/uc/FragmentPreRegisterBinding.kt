/*
 * Binds the fragment_pre_register layout, whose top view must be a LinearLayout, and exposes the
 * phone field, a logo container, the terms text and two buttons. The root is stored as a public
 * field and also returned by getRoot(), so both give the same object. In the initializers, root
 * names the constructor parameter, so every lookup searches the inflated view passed in.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.SpannableTextView

/** Binding of layout/fragment_pre_register: the phone field, terms text and the two actions. */
class FragmentPreRegisterBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * A top view of another type throws ClassCastException here, before any child lookup.
     */
    @JvmField val root: LinearLayout = root as LinearLayout
    @JvmField val edtPhone: CustomEditText = root.findViewById(R.id.edtPhone)
    @JvmField val layoutLogo: FrameLayout = root.findViewById(R.id.layoutLogo)
    @JvmField val tvTerms: SpannableTextView = root.findViewById(R.id.tvTerms)
    @JvmField val btnRegister: MaterialButton = root.findViewById(R.id.btnRegister)
    @JvmField val btnSubmit: MaterialButton = root.findViewById(R.id.btnSubmit)

    /**
     * Returns the field cast once above rather than casting super.getRoot() again.
     */
    override fun getRoot(): LinearLayout = root
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentPreRegisterBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_pre_register, parent, attachToParent)
    }
}
