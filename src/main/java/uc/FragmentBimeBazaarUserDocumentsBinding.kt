/*
 * Wraps the fragment_bime_bazaar_user_documents view tree. It caches the NestedScrollView root
 * once and then exposes the address input, the documents list and the next button. No variables
 * are bound, so the screen reads the address and fills the list itself.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.mimelin.android.R

/** Binding of layout/fragment_bime_bazaar_user_documents: the views its screen reads. */
class FragmentBimeBazaarUserDocumentsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * The root is cast once, at construction, so a root of any other type fails there and not on a
     * later getRoot call.
     */
    private val rootView: NestedScrollView = root as NestedScrollView

    override fun getRoot(): NestedScrollView = rootView

    /**
     * TextInputEditText holds the address text, and this binding does not validate or store it.
     */
    @JvmField val fieldAddress: TextInputEditText = root.findViewById(R.id.fieldAddress)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    /**
     * The next button sits after the list inside the same scroll view.
     */
    @JvmField val nextButton: MaterialButton = root.findViewById(R.id.nextButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBimeBazaarUserDocumentsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bime_bazaar_user_documents, parent, attachToParent)
    }
}
