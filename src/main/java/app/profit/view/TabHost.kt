package app.profit.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.widget.splitties.TabUiImp
import splitties.views.dsl.core.Ui

/**
 * Host of a pager whose tabs show fragments.
 */
interface TabHost : Ui {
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
    fun addTabWithIcon(
        fragment: Fragment,
        title: String,
        hasFab: Boolean = false,
        @DrawableRes
        iconDrawable: Int? = null,
        direction: TabUiImp.FragmentWithIcon.DIRECTION = TabUiImp.FragmentWithIcon.DIRECTION.VERTICAL
    )

    val actionBarHost: AppBarUi

    fun refreshTabs()

    /**
     * Get the fragment at a specific position.
     */
    fun getFragmentAt(position: Int): Fragment?

    val floatingActionButton: FloatingActionButton?

    /**
     * Select a specific tab position, if the pager's adapter has that many items.
     * @param index Index of the tab to select
     */
    fun selectTab(index: Int) {
        val adapter = viewPager.adapter
        // An index at or past itemCount is ignored, and nothing happens while the pager has no
        // adapter.
        if (adapter != null && adapter.itemCount > index) {
            viewPager.currentItem = index
        }
    }

    /**
     * Get the view pager for tab navigation.
     */
    val viewPager: ViewPager2

    fun resetTabs()

    fun setToolbarTitle(title: String) {
        // The title is set through the AppBarUi host rather than on the pager.
        actionBarHost.setTitle(title)
    }
}
