package app.profit.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.widget.splitties.TabUiImp
import splitties.views.dsl.core.Ui as ContextHost

/**
 * Host of a pager whose tabs show fragments.
 */
interface TabHost : ContextHost {
    /**
     * Add a fragment tab.
     */
    fun addTab(
        fragment: Fragment,
        @StringRes
        title: Int,
        hasFab: Boolean = false,
        @DrawableRes
        iconDrawable: Int? = null
    )

    /**
     * Add a fragment tab.
     */
    fun addTab(
        fragment: Fragment,
        title: String,
        hasFab: Boolean = false,
        @DrawableRes
        iconDrawable: Int? = null,
        direction: TabUiImp.FragmentWithIcon.DIRECTION = TabUiImp.FragmentWithIcon.DIRECTION.VERTICAL
    )

    fun getActionBarHost() : AppBarUi

    fun refreshTabs()

    /**
     * Get the fragment at a specific position.
     */
    fun getFragmentAt(position: Int): Fragment?

    fun getFloatingActionButton(): FloatingActionButton?

    /**
     * Select a specific tab position, if the pager's adapter has that many items.
     * @param index Index of the tab to select
     */
    fun selectTab(index: Int) {
        val adapter = getViewPager().adapter
        // An index at or past itemCount is ignored, and nothing happens while the pager has no
        // adapter.
        if (adapter != null && adapter.itemCount > index) {
            getViewPager().currentItem = index
        }
    }

    /**
     * Get the view pager for tab navigation.
     */
    fun getViewPager(): ViewPager2

    fun resetTabs()

    fun setToolbarTitle(title: String) {
        // The title is set through the AppBarUi host rather than on the pager.
        getActionBarHost().setTitle(title)
    }
}
