/*
 * Restyles tab titles as TabLayout reports selection changes, finding each title inside the tab's
 * custom view.
 */
package ir.mimelin.android.widget.splitties

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.view.ext.FontUtils
import com.google.android.material.tabs.TabLayout

/** Writes the selected tab's title in the bold face and the others in the medium face. */
class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = style(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    private fun style(tab: TabLayout.Tab, selected: Boolean) {
        // A tab with no custom view, or with no TextView in it, is left as it is.
        val title = titleOf(tab.customView) ?: return
        title.typeface = if (selected) FontUtils.bold(title.context) else FontUtils.medium(title.context)
    }

    /**
     * Searches depth-first and returns the first TextView it meets, so only the first text in
     * child order is restyled.
     */
    private fun titleOf(view: View?): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titleOf(view.getChildAt(it)) }
        else -> null
    }
}
