/*
 * Hosts the income section as a tabbed screen. onCreateView builds a TabUiImp and keeps it in ui,
 * then setUp attaches the presenter, adds the learn, income, invitees and ID tabs, and sets up
 * page handling. A flag on the activity-scoped view model makes the deep-link page jump happen
 * only once per activity. The selected position is written back into the activity intent as
 * "page". The presenter is attached in setUp and onResume and detached in onStop and
 * onDestroyView.
 */
package ir.mimelin.android.ui.income.self.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.widget.splitties.TabUiImp
import javax.inject.Inject
import incomepresenter.IncomePresenter
import app.selection.Selectable
import app.profit.view.BackPressAction
import app.profit.view.NoOpFabListener
import app.profit.view.TabHost

@AndroidEntryPoint
class IncomeFragment : Hilt_IncomeFragment() {

    @Inject
    lateinit var mPresenter: IncomePresenter<Any>

    /**
     * The view model is shared with the activity, so isSelected survives this fragment being
     * recreated.
     */
    val viewModel: Selectable by activityViewModels<MainViewModel>()

    /**
     * Created once per fragment instance and reused for the learn tab each time setUp runs.
     */
    private val learnFragment = LearnIncomeFragment.newInstance()

    /**
     * Assigned in onCreateView; setUp and onDestroyView read it, so both must run after that call.
     */
    private lateinit var ui: TabHost
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireContext()
        val context = requireContext()
        return TabUiImp(
            context,
            lifecycle,
            true,
            childFragmentManager,
            NoOpFabListener,
            null,
            BackPressAction(context)
        ).apply {
            actionBarHost.setButtonsVisible(false)
            ui = this
        }.root
    }

    override fun onDestroyView() {
        // Clears the tabs before the view goes away, so the next setUp adds them to an empty host.
        ui.resetTabs()
        mPresenter.detach()
        super.onDestroyView()
    }

    override fun setUp(view: View): Unit = with(ui) {
        mPresenter.attach(this@IncomeFragment)
        addTabWithIcon(
            learnFragment,
            title = requireContext().getString(R.string.tab_title_learn),
            iconDrawable = R.drawable.ic_information,
            direction = TabUiImp.FragmentWithIcon.DIRECTION.HORIZONTAL
        )
        addTab(
            EarnIncomeFragment.createInstance(),
            R.string.tab_title_income
        )
        addTab(
            with(InviteesFragment.instance { resetTabs() }) {
                this
            },
            R.string.tab_title_invitees
        )
        addTab(MyIdsFragment.instance, R.string.tab_title_my_ids)

        if (!viewModel.isSelected) {
            viewModel.isSelected = true
            // The jump is posted on the button's queue to run after this method returns; if
            // floatingActionButton is null, the jump is skipped.
            floatingActionButton?.post {
                // Opens the tab requested by the "page" query parameter of the launching intent
                requireActivity().intent.data?.getQueryParameter("page")
                    ?.toIntOrNull()?.let { page ->

                        viewPager.setCurrentItem(page, false)

                    }
            }
        }

        viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The position is stored as an extra, not in the URI, so the query parameter read
                // above does not change.
                requireActivity().intent.putExtra("page", position)
            }

        })

        setToolbarTitle(requireContext().getString(R.string.title_income))
        mPresenter.onViewPrepared()
        // Through this listener, the learn tab can switch to another tab by index.
        learnFragment.setPageListener {
            selectTab(it)
        }
    }

    override fun onStop() {
        mPresenter.detach()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the presenter after onStop detached it.
        mPresenter.attach(this)
    }

    companion object
}
