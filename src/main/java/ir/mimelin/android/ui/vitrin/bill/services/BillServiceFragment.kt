/*
 * Builds the bill services menu in code as a scrolling column of buttons, one per service, in the
 * order the item calls run. Water, electricity and gas open the utility inquiry screen with their
 * BillType value as an extra. Landline and mobile open the phone inquiry screen with a section
 * string. Batch inquiry, the batch payment list and the saved bills are reached through navigation
 * actions of the bills graph.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.navigation.fragment.findNavController
import app.ui.widgets.BillType
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import javax.inject.Inject
import app.transaction.presenter.TransactionPresenter

/**
 * The bill services menu, start of the bills graph: utility, landline and mobile bill inquiry,
 * batch inquiry, the batch payment list and the saved bills.
 */
@AndroidEntryPoint
class BillServiceFragment : Hilt_BillServiceFragment() {

    /** Set by the app's component: the presenter of the bill payments started here. */
    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 16 dp to pixels; toInt truncates, so a density of 1.5 gives 24 px and a
            // density of 2.75 gives 44 px.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Local helper that appends a button to the column on each call; the title is a string
        // resource id.
        fun item(title: Int, onClick: () -> Unit) = column.addView(Button(requireContext()).apply {
            setText(title)
            setOnClickListener { onClick() }
        })
        item(R.string.bill_service_water) { openUtility(BillType.WATER.value) }
        item(R.string.bill_service_electricity) { openUtility(BillType.ELECTRICITY.value) }
        item(R.string.bill_service_gas) { openUtility(BillType.GAS.value) }
        item(R.string.telephone) { openPhone("telephone") }
        item(R.string.phone) { openPhone("mobile") }
        item(R.string.bill_service_batch) {
            // These action ids start from billServiceFragment, so the navigation controller's
            // current destination must be this fragment; otherwise navigate throws
            // IllegalArgumentException.
            findNavController().navigate(R.id.action_billServiceFragment_to_batchInquiryFragment)
        }
        item(R.string.bill_service_batch_list) {
            findNavController().navigate(R.id.action_billServiceFragment_to_batchPaymentListFragment)
        }
        item(R.string.bill_service_my_bills) {
            findNavController().navigate(R.id.action_billServiceFragment_to_myBillsFragment)
        }
        // A ScrollView takes a single child, so every button lives in the one column and the list
        // scrolls on short screens.
        return ScrollView(requireContext()).apply { addView(column) }
    }

    /**
     * The utility screen reads the bill kind from EXTRA_TYPE, so the values passed here must be
     * BillType values.
     */
    private fun openUtility(type: String) =
        startActivity(Intent(requireContext(), BillUtilityActivity::class.java).putExtra(BillUtilityActivity.EXTRA_TYPE, type))

    /**
     * Passes "telephone" or "mobile" under the "section" key; the phone screen must accept exactly
     * these strings.
     */
    private fun openPhone(section: String) =
        startActivity(Intent(requireContext(), BillPhoneActivity::class.java).putExtra("section", section))
}
