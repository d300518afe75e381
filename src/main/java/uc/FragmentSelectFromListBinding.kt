/*
 * Holds the select-from-list layout's views, each found by id once when the binding is built, so a
 * screen reads them as plain fields. The data-binding hooks all return false or do nothing, so no
 * expression is bound and no variable is accepted. The companion's inflate returns what
 * DataBindingUtil builds for that layout, typed as this class.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Binding of layout/fragment_select_from_list: the views its screen reads. */
class FragmentSelectFromListBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * Every lookup runs in the constructor; an id the layout lacks yields null, and the non-null
     * field type makes construction throw.
     */
    @JvmField val titleTv: TextView = root.findViewById(R.id.titleTv)
    @JvmField val selectTitleEt: EditText = root.findViewById(R.id.selectTitleEt)
    @JvmField val selectValueEt: EditText = root.findViewById(R.id.selectValueEt)
    @JvmField val selectFrameLayout: FrameLayout = root.findViewById(R.id.selectFrameLayout)
    @JvmField val actionBt: MaterialButton = root.findViewById(R.id.actionBt)

    /**
     * No observable is tracked, so no change ever marks the binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Reports every variable id as unknown, so nothing set through the generic path reaches the
     * views.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * Defaults to no parent and no attach, giving a detached root the caller adds itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSelectFromListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_from_list, parent, attachToParent)
    }
}
