/*
 * Wraps the dialog_update view tree. It resolves the message view and the confirm and dismiss
 * buttons once, so the dialog can set text and click handlers without further lookups. No
 * variables are bound.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Binding of layout/dialog_update: the optional-update message and its two buttons. */
class DialogUpdateBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The message starts with the layout's text until the dialog sets its own.
     */
    @JvmField val messageView: TextView = root.findViewById(R.id.messageView)
    @JvmField val confirmButton: MaterialButton = root.findViewById(R.id.confirmButton)
    /**
     * Each of the two buttons is a separate MaterialButton, and this binding attaches a listener
     * to neither.
     */
    @JvmField val dismissButton: MaterialButton = root.findViewById(R.id.dismissButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    /**
     * Always false, so an executePendingBindings call has nothing to apply.
     */
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): DialogUpdateBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_update, parent, attachToParent)
    }
}
