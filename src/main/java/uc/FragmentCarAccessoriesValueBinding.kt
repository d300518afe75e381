/*
 * Wraps the inflated fragment_car_accessories_value layout and exposes three of its views as
 * fields: a text field, a checkbox and a next button. Each is looked up once by id while the
 * binding is built. The binding declares no variables and no observed fields, so data binding
 * never updates the layout; callers read and write the views directly after inflate returns.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.mimelin.android.R

/** Binding of layout/fragment_car_accessories_value: the views its screen reads. */
class FragmentCarAccessoriesValueBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val textInputEditText: TextInputEditText = root.findViewById(R.id.textInputEditText)
    @JvmField val noAccessoriesCheckBox: CheckBox = root.findViewById(R.id.noAccessoriesCheckBox)
    @JvmField val nextButton: MaterialButton = root.findViewById(R.id.nextButton)

    /**
     * Zero observed fields were passed to the superclass, so no change notice can arrive here, and
     * returning false reports nothing to rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCarAccessoriesValueBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_car_accessories_value, parent, attachToParent)
    }
}
