/*
 * Binds the fragment_insurance_user_info form, rooted at a NestedScrollView. It exposes name and
 * last-name fields, year, month and day fields for the birth date, national id and phone fields,
 * and a birth date button. Five of the edit fields also have their TextInputLayout exposed, the
 * Material wrapper that can show error text and hints. All lookups run once in the constructor and
 * the data-binding hooks do nothing, so the fragment does the reading, validating and error
 * display through these fields.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ir.mimelin.android.R

/** Binding of layout/fragment_insurance_user_info: the views its screen reads. */
class FragmentInsuranceUserInfoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The cast runs before any lookup, so a top view of another type throws ClassCastException and
     * no field gets set.
     */
    private val rootView: NestedScrollView = root as NestedScrollView

    override fun getRoot(): NestedScrollView = rootView

    /**
     * The edit fields hold raw text only; turning year, month and day into a date is left to the
     * caller.
     */
    @JvmField val fieldName: TextInputEditText = root.findViewById(R.id.fieldName)
    @JvmField val fieldLastName: TextInputEditText = root.findViewById(R.id.fieldLastName)
    @JvmField val fieldYear: TextInputEditText = root.findViewById(R.id.fieldYear)
    @JvmField val fieldMonth: TextInputEditText = root.findViewById(R.id.fieldMonth)
    @JvmField val fieldDay: TextInputEditText = root.findViewById(R.id.fieldDay)
    @JvmField val fieldNationalId: TextInputEditText = root.findViewById(R.id.fieldNationalId)
    @JvmField val fieldPhone: TextInputEditText = root.findViewById(R.id.fieldPhone)
    @JvmField val tilYear: TextInputLayout = root.findViewById(R.id.tilYear)
    @JvmField val tilMonth: TextInputLayout = root.findViewById(R.id.tilMonth)
    @JvmField val tilDay: TextInputLayout = root.findViewById(R.id.tilDay)
    @JvmField val tilNationalId: TextInputLayout = root.findViewById(R.id.tilNationalId)
    @JvmField val tilPhone: TextInputLayout = root.findViewById(R.id.tilPhone)
    @JvmField val btnBirthDate: ImageView = root.findViewById(R.id.btnBirthDate)
    @JvmField val btnSubmit: MaterialButton = root.findViewById(R.id.btnSubmit)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentInsuranceUserInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_user_info, parent, attachToParent)
    }
}
