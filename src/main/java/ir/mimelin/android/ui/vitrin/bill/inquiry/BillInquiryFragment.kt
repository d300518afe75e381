/*
 * Looks up bills of one utility kind by id and lets the user add them to the batch cart. The kind
 * comes from the "type" argument set by newInstance, with water as the default. inquire checks the
 * id, hides the keyboard and sends the matching inquiry event to the activity-scoped view model.
 * Results return through batchBillsFlow, collected while the view is resumed, and each one becomes
 * a tappable row. A tap builds BatchInputs from that bill and sends AddToBatchPayment to the same
 * view model.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.widgets.BillType
import app.view.ext.PriceFormatter
import billing.BatchInputs
import billing.BillItem
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import kotlinx.coroutines.flow.collectLatest
import li.BatchInquiryEvent
import li.BatchInquiryState
import ui.base.Navigator
import javax.inject.Inject
import app.transaction.presenter.TransactionPresenter

/**
 * Inquires one utility bill (argument "type": water, electricity or gas) by its id and lists the
 * bills found; tapping one adds it to the batch payment.
 */
@AndroidEntryPoint
class BillInquiryFragment : Hilt_BillInquiryFragment(), Navigator {

    /** Set by the app's component: the presenter of the bill payments started here. */
    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /**
     * Scoped to the activity, so the cart this screen adds to is the one other fragments of the
     * activity see.
     */
    private val viewModel: BatchInquiryState by activityViewModels<BatchPaymentViewModel>()
    private lateinit var etBillId: EditText
    private lateinit var btnInquiry: Button
    private lateinit var llResults: LinearLayout

    /**
     * Read on every access. No arguments, no key, or a null value stored by newInstance(null) all
     * give the water value.
     */
    private val billType: String
        get() = arguments?.getString(ARG_TYPE) ?: BillType.WATER.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        etBillId = EditText(context).apply {
            // Number input brings up a digit keyboard, but the text is still checked for emptiness
            // in inquire.
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.bill_id)
        }
        btnInquiry = Button(context).apply { setText(R.string.bill_inquiry) }
        llResults = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(etBillId)
        column.addView(btnInquiry)
        column.addView(llResults)
        return ScrollView(context).apply { addView(column) }
    }

    override fun setUp(view: View) {
        viewModel.attach(this)
        btnInquiry.setOnClickListener { inquire() }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // A null emission maps to an empty list, which clears the results.
            viewModel.batchBillsFlow.collectLatest { bills -> showBills(bills?.map { it.data }.orEmpty()) }
        }
    }

    private fun inquire() {
        // Trimmed, so " 123 " inquires "123" and an id of only spaces counts as empty.
        val billId = etBillId.text.toString().trim()
        if (billId.isEmpty()) {
            etBillId.error = getString(R.string.entered_id_is_incorrect)
            return
        }
        hideKeyboard()
        // Anything other than electricity or gas, including an unknown type, sends the water
        // inquiry.
        val event = when (billType) {
            BillType.ELECTRICITY.value -> BatchInquiryEvent.InquireElectricityBill(billId)
            BillType.GAS.value -> BatchInquiryEvent.InquireGasBill(billId)
            else -> BatchInquiryEvent.InquireWaterBill(billId)
        }
        viewModel.events.trySend(event)
    }

    private fun showBills(bills: List<BillItem>) {
        llResults.removeAllViews()
        bills.forEach { bill ->
            llResults.addView(TextView(requireContext()).apply {
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, padding, 0, padding)
                // An amount that is not a whole number shows as 0. The payer name and due date are
                // shown as they come.
                text = getString(R.string.bill_inquiry_row, bill.payerName, PriceFormatter.format(bill.amount.toLongOrNull() ?: 0L), bill.dueDate)
                setOnClickListener { addToBatch(bill) }
            })
        }
    }

    private fun addToBatch(bill: BillItem) {
        val inputs = BatchInputs().apply {
            billId = bill.billId
            paymentId = bill.paymentId
            amount = bill.amount
            // The qualified this takes the fragment's billType. Inside apply, a plain billType
            // would mean the BatchInputs property being set.
            billType = this@BillInquiryFragment.billType
        }
        viewModel.events.trySend(BatchInquiryEvent.AddToBatchPayment(inputs))
    }

    companion object {
        const val ARG_TYPE = "type"

        /**
         * Stores the type even when null; billType then falls back to water.
         */
        fun newInstance(type: String?) = BillInquiryFragment().apply {
            arguments = Bundle().apply { putString(ARG_TYPE, type) }
        }
    }
}
