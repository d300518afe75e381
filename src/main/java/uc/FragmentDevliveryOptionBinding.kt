/*
 * Binds the fragment_devlivery_option layout, rooted at a NestedScrollView, and exposes an address
 * block. The block has province and city selector containers, province, city, postal code and
 * address fields, and a next button. Every view is resolved once, in declaration order, when the
 * binding is built. The binding has no variables, so the fields' contents and the next button's
 * behaviour are set by the fragment.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.mimelin.android.R

/** Binding of layout/fragment_devlivery_option: the views its screen reads. */
class FragmentDevliveryOptionBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The cast throws ClassCastException at once if the layout's top view is not a
     * NestedScrollView, before any field is looked up.
     */
    private val rootView: NestedScrollView = root as NestedScrollView

    override fun getRoot(): NestedScrollView = rootView

    @JvmField val llAdress: LinearLayout = root.findViewById(R.id.llAdress)
    /**
     * The selectors are typed only as FrameLayout, so anything they hold beyond the fields exposed
     * below is reached through findViewById on them.
     */
    @JvmField val provinceSelector: FrameLayout = root.findViewById(R.id.provinceSelector)
    @JvmField val citySelector: FrameLayout = root.findViewById(R.id.citySelector)
    @JvmField val fieldProvince: TextInputEditText = root.findViewById(R.id.fieldProvince)
    @JvmField val fieldCity: TextInputEditText = root.findViewById(R.id.fieldCity)
    @JvmField val fieldPostalCode: TextInputEditText = root.findViewById(R.id.fieldPostalCode)
    @JvmField val fieldAddress: TextInputEditText = root.findViewById(R.id.fieldAddress)
    @JvmField val btnNext: MaterialButton = root.findViewById(R.id.btnNext)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentDevliveryOptionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_devlivery_option, parent, attachToParent)
    }
}
