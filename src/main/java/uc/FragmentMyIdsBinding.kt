/*
 * Exposes the views of the fragment_my_ids layout, rooted at a ScrollView: an empty-state text, a
 * LinearLayout container and an invite button. The container is a plain LinearLayout, not a
 * recycled list, so the caller adds and removes any rows in it itself. The binding only holds
 * references found by id at construction.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.TextView
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import android.widget.ScrollView
import ir.mimelin.android.R

/** Binding of layout/fragment_my_ids: the views its screen reads. */
class FragmentMyIdsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvEmpty: TextView = root.findViewById(R.id.tvEmpty)
    @JvmField val idsContainer: LinearLayout = root.findViewById(R.id.idsContainer)
    @JvmField val btnInvite: MaterialButton = root.findViewById(R.id.btnInvite)

    /**
     * Cast on each call; a top view of another type throws ClassCastException.
     */
    override fun getRoot(): ScrollView = super.getRoot() as ScrollView

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentMyIdsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_my_ids, parent, attachToParent)
    }
}
