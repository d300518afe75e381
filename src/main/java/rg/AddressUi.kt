package rg

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.cart.address.addOrEdit.AddressAddOrEditFragment
import splitties.views.dsl.core.Ui

/** The address screen: a toolbar over the address form. */
interface AddressUi : Ui {
    fun setTitle(title: String)
}

object AddressUiFactory {
    /**
     * Builds the address screen for [activity] and puts the address form in it with [args]
     * ("address": the address to edit, if any). With [hasAddress], the toolbar's back button
     * calls [onRetry]; else it closes the screen.
     */
    fun create(activity: FragmentActivity, args: Bundle, hasAddress: Boolean, onRetry: () -> Unit): AddressUi {
        val toolbar = Toolbar(activity).apply {
            setNavigationIcon(R.drawable.ic_arrow_right)
            setNavigationOnClickListener { if (hasAddress) onRetry() else activity.finish() }
        }
        val container = FragmentContainerView(activity).apply { id = R.id.address_form_container }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        if (activity.supportFragmentManager.findFragmentById(R.id.address_form_container) == null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.address_form_container, AddressAddOrEditFragment().apply { arguments = args })
                .commit()
        }
        return object : AddressUi {
            override val ctx: Activity = activity
            override val root: View = root

            override fun setTitle(title: String) {
                toolbar.title = title
            }
        }
    }
}
