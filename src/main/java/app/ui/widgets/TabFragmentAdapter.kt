/*
 * Holds fragments and their tab titles in two parallel lists kept in step by index. It hands the
 * stored fragment instances to ViewPager2 through createFragment.
 */
package app.ui.widgets

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getItemCount() = fragments.size

    /**
     * Does not notify the adapter, unlike clearFragments.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun clearFragments() {
        fragments.clear()
        titles.clear()
        notifyDataSetChanged()
    }

    fun getFragmentAt(position: Int) = fragments[position]

    override fun createFragment(position: Int) = fragments[position]

    /**
     * Reads the title list by the same index as the fragment list.
     */
    fun getTabTitle(position: Int): CharSequence = titles[position]
}
