/*
 * Wraps the activity_user_income_info view tree under a LinearLayout root. It exposes the toolbar
 * container, an empty-state label and the incomes list, and it binds no variables.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

/** Binding of layout/activity_user_income_info: the views its screen reads. */
class ActivityUserIncomeInfoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val toolbarContainer: LinearLayout = root.findViewById(R.id.toolbarContainer)
    /**
     * tvEmpty and rvIncomes sit in the same layout. This binding sets the visibility of neither,
     * so the caller chooses which one shows when the list is empty.
     */
    @JvmField val tvEmpty: TextView = root.findViewById(R.id.tvEmpty)
    @JvmField val rvIncomes: RecyclerView = root.findViewById(R.id.rvIncomes)

    /**
     * The root must be a LinearLayout; otherwise this cast throws on each call.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityUserIncomeInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_user_income_info, parent, attachToParent)
    }
}
