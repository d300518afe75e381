/*
 * Wraps the activity_edit_user_info view tree. It resolves the toolbar, three text inputs, two
 * container frames and the submit button once, at construction. It holds no variables, so the
 * screen reads and writes every value itself.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar

/** Binding of layout/activity_edit_user_info: the profile form. */
class ActivityEditUserInfoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * CustomToolbar and CustomEditText come from the app's own widget package. The layout must
     * declare these ids with these types, because the generic findViewById result is cast to the
     * field's type.
     */
    @JvmField val toolbar: CustomToolbar = root.findViewById(R.id.toolbar)
    @JvmField val etName: CustomEditText = root.findViewById(R.id.etName)
    @JvmField val etLastName: CustomEditText = root.findViewById(R.id.etLastName)
    @JvmField val etEmail: CustomEditText = root.findViewById(R.id.etEmail)
    /**
     * Only the gender and birth-date containers are exposed here; this binding resolves nothing
     * inside them.
     */
    @JvmField val frameGender: FrameLayout = root.findViewById(R.id.frameGender)
    @JvmField val frameBirthDate: FrameLayout = root.findViewById(R.id.frameBirthDate)
    @JvmField val btnSubmit: MaterialButton = root.findViewById(R.id.btnSubmit)

    /**
     * Nothing is observed, so no field change triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * JvmStatic makes inflate static for Java callers. With only an inflater passed, the view
         * tree is built without being attached to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityEditUserInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_edit_user_info, parent, attachToParent)
    }
}
