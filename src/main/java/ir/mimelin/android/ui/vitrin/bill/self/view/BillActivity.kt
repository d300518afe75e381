package ir.mimelin.android.ui.vitrin.bill.self.view

import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import java.io.Serializable
import javax.inject.Inject
import presenters.MobileNetPresenter

/**
 * The bills host: its navigation graph starts at the bill services and holds the batch inquiry,
 * the batch payment list and the saved bills. Extra page "1" opens the saved bills.
 */
@AndroidEntryPoint
class BillActivity : Hilt_BillActivity() {

    /** Set by the app's component: the presenter of the payments started on the bill screens. */
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /**
     * Groups the bills paid from this screen into one batch.
     */
    val batchId: String = PriceFormatter.generateUniqueId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply { id = R.id.bill_nav_host }
        setContentView(container)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.bill_navigation)
            supportFragmentManager.beginTransaction()
                .replace(container.id, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            if (intent?.getStringExtra("page") == "1") host.navController.navigate(R.id.myBillsFragment)
        }
    }

    /**
     * Keeps the request being paid, so the payment's result can be matched to it.
     */
    fun setPendingTransaction(request: Serializable) = setTransactionDetail(request)
}
