package uc

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout/dialog_change_user_role: no caller reads its views, so it holds just the root. */
class DialogChangeUserRoleBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}
