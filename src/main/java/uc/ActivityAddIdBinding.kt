/*
 * Wraps an inflated activity_add_id view tree and resolves the id field and submit button once, at
 * construction, so callers read them as plain fields. It holds no data-binding variables, so all
 * of its binding hooks do nothing.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Binding of layout/activity_add_id: the new id and its confirm button. */
class ActivityAddIdBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * This is resolved once; if the layout lacks this id, construction throws rather than leaving
     * a null field.
     */
    @JvmField val etUserId: EditText = root.findViewById(R.id.etUserId)
    @JvmField val btnSubmit: MaterialButton = root.findViewById(R.id.btnSubmit)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * JvmStatic makes inflate static for Java callers. The defaults give a view tree that is
         * not attached to any parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAddIdBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_add_id, parent, attachToParent)
    }
}
