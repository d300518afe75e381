package ir.mimelin.android.ui.vitrin.bill.inquiry.utility

import android.os.Bundle
import android.widget.FrameLayout
import billing.BillItem
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment
import javax.inject.Inject
import app.transaction.presenter.TransactionPresenter

/**
 * Utility bill inquiry (water, electricity or gas, extra "type") in its own screen.
 */
@AndroidEntryPoint
class BillUtilityActivity : Hilt_BillUtilityActivity() {

    /** Set by the app's component: the presenter of the bill payments started here. */
    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /**
     * One inquired utility bill, tagged with its kind.
     */
    sealed class BillData {
        abstract val data: BillItem

        class WaterBillData(override val data: BillItem) : BillData()
        class ElecBillData(override val data: BillItem) : BillData()
        class GasBillData(override val data: BillItem) : BillData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.bill_utility_container }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, BillInquiryFragment.newInstance(intent?.getStringExtra(EXTRA_TYPE)))
                .commit()
        }
    }

    companion object {
        const val EXTRA_TYPE = "type"
    }
}
