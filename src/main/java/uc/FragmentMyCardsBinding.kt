/*
 * Binds the fragment_my_cards layout without exposing any child view; its only typed access is
 * getRoot() as a FrameLayout. Content is therefore added under that root or looked up in it by the
 * caller. All data-binding hooks report no variables and no pending work.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.FrameLayout
import ir.mimelin.android.R

/** Binding of layout/fragment_my_cards: the views its screen reads. */
class FragmentMyCardsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    /**
     * Cast on each call; throws ClassCastException if the top view is not a FrameLayout.
     */
    override fun getRoot(): FrameLayout = super.getRoot() as FrameLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMyCardsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_my_cards, parent, attachToParent)
    }
}
