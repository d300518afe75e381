/*
 * Gives its fragment typed access to the value field and the next button of the fragment_car_value
 * layout, both found by id while the binding is constructed. There are no variables, so
 * setVariable rejects every id and executeBindings has nothing to write; the fragment reads the
 * field's text itself.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.mimelin.android.R

/** Binding of layout/fragment_car_value: the views its screen reads. */
class FragmentCarValueBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val etValue: TextInputEditText = root.findViewById(R.id.etValue)
    @JvmField val btnNext: MaterialButton = root.findViewById(R.id.btnNext)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        /**
         * DataBindingUtil builds the binding for this layout id, and the result is typed as this
         * class.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentCarValueBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_car_value, parent, attachToParent)
    }
}
