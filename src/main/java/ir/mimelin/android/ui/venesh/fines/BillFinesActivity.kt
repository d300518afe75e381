/*
 * Tabbed fines screen. After Hilt injection it attaches the presenter, adds the pay and inquiry
 * tabs, passes the inquiry tab a barcode from the intent, and selects the tab given by the "page"
 * extra. When the presenter has general profits, it builds a markup view with the computed profit
 * and, if a profit is present, pins that view to the bottom start corner of the tab host's root.
 * The presenter is detached in onDestroy.
 */
package ir.mimelin.android.ui.venesh.fines

import android.os.Bundle
import android.view.Gravity

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import dagger.hilt.android.AndroidEntryPoint

import api.response.ProfitCalculator

import app.profit.view.createMarkUpView

import app.ui.widgets.LayoutParamsFactory as LayoutSizes

import ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment

import javax.inject.Inject

import presenter.BillFinesMvpPresenter
import ir.mimelin.android.R

/**
 * Fines activity with a tab host for both [BillPayFinesFragment] and [BillFinesInquiryFragment] screens
 *
 * @see BillPayFinesFragment
 * @see BillFinesInquiryFragment
 */
@AndroidEntryPoint
class BillFinesActivity : Hilt_BillFinesActivity() {

    @Inject
    lateinit var mPresenter: BillFinesMvpPresenter

    private var barcode = ""

    private val fabAction: (FloatingActionButton, Int) -> Unit = { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt injects mPresenter during super.onCreate, so it can only be used after that call.
        mPresenter.attach(this)
        registerPresenter(mPresenter)

        if (intent != null) {
            // A missing extra leaves the barcode empty, and the empty value is still passed to the
            // inquiry tab.
            barcode = intent.getStringExtra("param_barcode") ?: ""
        }

        tabHost.run {
            addTab(BillPayFinesFragment.newInstance(), R.string.pay_fines)
            addTab(BillFinesInquiryFragment.newInstance(barcode), R.string.fines_inquiry)
            intent?.let {
                // Without a "page" extra, tab 1 is selected; the when has only an else branch, so
                // any value goes to selectTab.
                when (val selectedTabId = intent.getIntExtra("page", 1)) {
                    else -> selectTab(selectedTabId)
                }
            }
            setToolbarTitle(getString(R.string.fines))
        }

        val generalProfits = mPresenter.getGeneralProfits()
        if (generalProfits != null) {
            val markUpView = createMarkUpView {
                mPresenter.showMarkup(it)
            }
            markUpView.setMarkUp(generalProfits.profit?.markUp.orEmpty())
            val profit = generalProfits.profit?.let {
                // A missing commission counts as rate 0; no profit or a null result from calculate
                // gives 0.
                val rate = generalProfits.commission?.rate ?: 0f
                ProfitCalculator.calculate(it, rate)?.toLong()
            } ?: 0L

            markUpView.setProfit(profit, true, generalProfits.profit?.bonus?.enabled ?: false, generalProfits.profit?.bonus?.amount ?: 0)

            generalProfits.profit?.let {
                // The cast fails at runtime if the tab host root is not a CoordinatorLayout.
                val root = tabHost.root as CoordinatorLayout
                val lParams = CoordinatorLayout.LayoutParams(LayoutSizes.wrapContent(), LayoutSizes.wrapContent()).apply {
                    gravity = Gravity.BOTTOM or Gravity.START
                    // 16 dp converted to pixels; for example, density 2.0 gives 32 px on every
                    // side.
                    val space = (16 * resources.displayMetrics.density).toInt()
                    leftMargin = space
                    topMargin = space
                    rightMargin = space
                    bottomMargin = space
                }
                root.addView(markUpView.root, lParams)
            }
        }
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * Empty floating button click listener
     *
     * @see FloatingActionButton
     */
    override fun fabToggleAction(): (FloatingActionButton, Int) -> Unit = fabAction

    companion object
}
