/*
 * Wraps the activity_contact_result view tree. It exposes a title, two result labels and a done
 * button under a LinearLayout root, and each getRoot call casts that root.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import android.widget.LinearLayout
import ir.mimelin.android.R

/** Binding of layout/activity_contact_result: the views its screen reads. */
class ActivityContactResultBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    /**
     * The successful and unsuccessful labels are separate views. This binding writes no text or
     * visibility to them, so the caller fills both.
     */
    @JvmField val tvSuccessful: TextView = root.findViewById(R.id.tvSuccessful)
    @JvmField val tvUnsuccessful: TextView = root.findViewById(R.id.tvUnsuccessful)
    @JvmField val btnDone: MaterialButton = root.findViewById(R.id.btnDone)

    /**
     * The layout's root must be a LinearLayout; otherwise this cast throws on each call.
     */
    override fun getRoot(): LinearLayout = super.getRoot() as LinearLayout

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Returning false tells the data-binding runtime that this binding takes no variable, so every
     * setVariable call is ignored.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityContactResultBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_contact_result, parent, attachToParent)
    }
}
