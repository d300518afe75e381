/*
 * Wraps the fragment_bime_bazaar_start view tree. It exposes an image, a title and the start
 * button, each resolved once at construction, and it binds no variables.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/** Binding of layout/fragment_bime_bazaar_start: the views its screen reads. */
class FragmentBimeBazaarStartBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * This binding loads no image and sets no title; both keep the layout's content until the
     * screen changes them.
     */
    @JvmField val image: ImageView = root.findViewById(R.id.image)
    @JvmField val title: TextView = root.findViewById(R.id.title)
    /**
     * The start button is a MaterialButton, and its click handling belongs to the caller.
     */
    @JvmField val startButton: MaterialButton = root.findViewById(R.id.startButton)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    /**
     * Always false, so pending-binding passes return at once.
     */
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentBimeBazaarStartBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bime_bazaar_start, parent, attachToParent)
    }
}
