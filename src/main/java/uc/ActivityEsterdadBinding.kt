/*
 * Wraps the activity_esterdad view tree. It exposes the toolbar container, a row of step images
 * and the refund amount and payment-way labels. Each view is looked up once, when the binding is
 * constructed, and no variables are bound.
 */
package uc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ir.mimelin.android.R

/** Binding of layout/activity_esterdad: the views its screen reads. */
class ActivityEsterdadBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    @JvmField val toolbarContainer: LinearLayout = root.findViewById(R.id.toolbarContainer)
    /**
     * stepsLayout holds the step images below. The binding changes none of their drawables or
     * states, so the screen drives each indicator.
     */
    @JvmField val stepsLayout: LinearLayout = root.findViewById(R.id.stepsLayout)
    /**
     * ivFirstStep and ivLastStep mark the ends of the step row, and ivRefundAmount and ivPayWay
     * the steps between them.
     */
    @JvmField val ivFirstStep: ImageView = root.findViewById(R.id.ivFirstStep)
    @JvmField val ivRefundAmount: ImageView = root.findViewById(R.id.ivRefundAmount)
    @JvmField val ivLastStep: ImageView = root.findViewById(R.id.ivLastStep)
    @JvmField val ivPayWay: ImageView = root.findViewById(R.id.ivPayWay)
    /**
     * The labels start with the text set in the layout until the screen replaces it.
     */
    @JvmField val tvRefundAmount: TextView = root.findViewById(R.id.tvRefundAmount)
    @JvmField val tvPayWay: TextView = root.findViewById(R.id.tvPayWay)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    /**
     * No variable exists, so there is nothing to push to the views. hasPendingBindings also
     * reports false, so a pending-binding pass does nothing.
     */
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityEsterdadBinding =
            DataBindingUtil.inflate(inflater, R.layout.activity_esterdad, parent, attachToParent)
    }
}
