/*
 * Lists the bills in the batch-payment cart and pays them. It shares the activity-scoped
 * BatchPaymentViewModel, typed here as BatchInquiryState. setUp sends FetchBatchPayment and
 * collects batchPaymentFlow while the view is resumed. Each cart it receives stores the cart name
 * and rebuilds the rows. A long press on a row sends DeleteBillBatchPayment for that bill. The pay
 * button passes the stored cart name to the injected TransactionPresenter, which is attached in
 * setUp and released in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.transaction.presenter.TransactionPresenter
import app.ui.widgets.BillType
import app.view.ext.PriceFormatter
import billing.BatchInputs
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import li.BatchInquiryEvent
import li.BatchInquiryState
import ui.base.Navigator

/**
 * The bills waiting in the batch (bill cart): a long press removes one, the button pays them all.
 */
@AndroidEntryPoint
class BatchPaymentListFragment : Hilt_BatchPaymentListFragment(), Navigator {

    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /**
     * Activity-scoped, so every fragment of the same activity that asks for it, such as
     * BillInquiryFragment, shares this one instance and its cart.
     */
    private val viewModel: BatchInquiryState by activityViewModels<BatchPaymentViewModel>()
    private lateinit var llBills: LinearLayout
    private lateinit var tvEmpty: TextView
    private lateinit var btnPay: Button
    /**
     * Null until a cart with a name arrives. While it is null, the pay button is disabled and its
     * click does nothing.
     */
    private var cartName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        llBills = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        tvEmpty = TextView(context).apply { setText(R.string.bills_no_content) }
        btnPay = Button(context).apply {
            setText(R.string.batch_payment_pay)
            // Stays disabled until showBills sees at least one bill and a cart name.
            isEnabled = false
        }
        column.addView(llBills)
        column.addView(tvEmpty)
        column.addView(btnPay)
        return ScrollView(context).apply { addView(column) }
    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        mPresenter.attach(this)
        btnPay.setOnClickListener { cartName?.let { mPresenter.payBillCart(it) } }
        // Collection runs only while the view is resumed. collectLatest cancels work on an older
        // cart when a newer one arrives, and a null cart is skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.batchPaymentFlow.collectLatest { cart ->
                cart ?: return@collectLatest
                cartName = cart.data?.name
                showBills(cart.data?.bills.orEmpty())
            }
        }
        // trySend hands the event over without suspending, and its result is not checked.
        viewModel.events.trySend(BatchInquiryEvent.FetchBatchPayment)
    }

    override fun onDestroy() {
        // Releases the presenter before the base class tears down, pairing with the attach in
        // setUp.
        mPresenter.release()
        super.onDestroy()
    }

    private fun showBills(bills: List<BatchInputs>) {
        llBills.removeAllViews()
        tvEmpty.visibility = if (bills.isEmpty()) View.VISIBLE else View.GONE
        // Needs both bills and a name: a cart with bills but no name still cannot be paid.
        btnPay.isEnabled = bills.isNotEmpty() && cartName != null
        bills.forEach { bill ->
            llBills.addView(TextView(requireContext()).apply {
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, padding, 0, padding)
                // The label falls back to the bill type's label and a missing bill id shows as
                // empty. An amount of "125000" is formatted as 125000, and a null or non-numeric
                // amount shows as 0.
                text = getString(
                    R.string.batch_payment_row,
                    bill.label ?: BillType.labelOf(bill.billType),
                    bill.billId ?: "",
                    PriceFormatter.format(bill.amount?.toLongOrNull() ?: 0L)
                )
                setOnLongClickListener {
                    viewModel.events.trySend(BatchInquiryEvent.DeleteBillBatchPayment(bill))
                    // Returning true consumes the long press, so no click follows it.
                    true
                }
            })
        }
    }
}
