/*
 * Hosts a vertical ViewPager2 with two pages: the main showcase at index 0 and the shop showcase
 * at index 1. After the view is created, the page is set first from the activity URI's "page"
 * query parameter, once per fragment instance, and then from MainActivity.showcaseMode. Both steps
 * are posted so they run after layout. The shop page reports a boolean through its callback, which
 * turns swiping on after a short delay or off at once.
 */
package ir.mimelin.android.ui.main.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import viewstyle.setBackgroundColorRes
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment
import ir.mimelin.android.ui.main.view.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ShowcaseFragment : Fragment() {
    lateinit var mViewPager: ViewPager2
    /**
     * Kept on the fragment rather than the view, so the URI page is applied only once even if the
     * view is recreated.
     */
    var hasSetInitialPage = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ViewPager2(requireContext()).also { it ->
        setBackgroundColorRes(it, R.color.grey100)
        mViewPager = it
        mViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        mViewPager.adapter = ViewPagerAdapter(this)
        mViewPager.isUserInputEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!hasSetInitialPage) {
            hasSetInitialPage = true
            mViewPager.post {
                selectPageFromUri()
            }
        }

        // Page index requested by MainActivity
        val initialPageIndex =
            (requireActivity() as MainActivity).showcaseMode
        // Posted to the same view as the URI step, since onCreateView returns the pager itself. It
        // therefore runs afterwards, and its index is the page left showing.
        view.post {
            setInitialPage(initialPageIndex)
        }
    }

    /**
     * A missing or non-numeric page falls back to 0. ViewPager2 clamps out-of-range values, so
     * page=5 lands on 1.
     */
    private fun selectPageFromUri() {
        requireActivity().intent.data.let {
            val pageUri = it?.getQueryParameter("page")
            if (pageUri != null) {
                mViewPager.setCurrentItem(pageUri.toIntOrNull() ?: 0, false)
            } else {
                mViewPager.setCurrentItem(0, false)
            }
        }
    }

    private fun setInitialPage(index: Int) {
        mViewPager.setCurrentItem(index, false)
    }

    fun getCurrentPage() = mViewPager.currentItem

    fun goToFirstPage() {
        mViewPager.setCurrentItem(0, true)
    }

    fun goToSecondPage() {
        mViewPager.setCurrentItem(1, true)
    }

    inner class ViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Pending delayed re-enable of swiping. It is cancelled when a new true arrives, so only
         * the latest delay runs.
         */
        private var job: Job? = null
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> MainShowcaseFragment()
                else -> ShopShowcaseFragment { iseNoC ->
                    if (iseNoC) {
                        // A true value re-enables swiping 150 ms later through the fragment's
                        // lifecycleScope, and false disables it immediately.
                        job?.cancel()
                        job = lifecycleScope.launchWhenCreated {
                            delay(150)
                            mViewPager.isUserInputEnabled = iseNoC
                        }
                    } else {
                        mViewPager.isUserInputEnabled = iseNoC
                    }
                }
            }
        }

    }
}
