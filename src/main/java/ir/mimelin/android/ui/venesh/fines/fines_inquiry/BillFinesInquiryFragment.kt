/*
 * Builds the tab's views in code and wires them in setUp. The inquire button sends the trimmed
 * barcode to the injected presenter, which answers through showFine. showFine keeps the fine and
 * reveals the pay button, which hands that same fine back to the presenter. The presenter is
 * attached in setUp and released in onDestroyView, so it follows the view's lifetime rather than
 * the fragment's.
 */
package ir.mimelin.android.ui.venesh.fines.fines_inquiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ext.PriceFormatter
import billing.BillInfo
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import finesinquiry.BillFinesInquiryPresenter
import finesinquiry.BillFinesInquiryView
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject

/**
 * The "fines inquiry" tab: a fine's barcode (prefilled from the screen's extra), the fine it
 * names, and its payment.
 */
@AndroidEntryPoint
class BillFinesInquiryFragment : Hilt_BillFinesInquiryFragment(), BillFinesInquiryView {

    @Inject
    lateinit var mPresenter: BillFinesInquiryPresenter<BillFinesInquiryView>

    private lateinit var etBarcode: CustomEditText
    private lateinit var btnInquire: MaterialButton
    private lateinit var tvFine: TextView
    private lateinit var btnPay: MaterialButton
    /**
     * Null until showFine runs, so a pay tap before then does nothing.
     */
    private var fine: BillInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        etBarcode = CustomEditText(context).apply { setTitle(getString(R.string.fines_barcode)) }
        btnInquire = MaterialButton(context).apply { text = getString(R.string.fines_inquiry) }
        tvFine = TextView(context)
        btnPay = MaterialButton(context).apply {
            text = getString(R.string.pay_fines)
            visibility = View.GONE
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(etBarcode)
            addView(btnInquire)
            addView(tvFine)
            addView(btnPay)
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        attachPresenter(mPresenter)
        // Without arguments or the barcode key, the field starts empty.
        etBarcode.setText(arguments?.getString(ARG_BARCODE).orEmpty())
        btnInquire.setOnClickListener {
            val barcode = etBarcode.text.trim()
            // A barcode of only spaces trims to empty, so it shows the error without calling the
            // presenter.
            if (barcode.isEmpty()) {
                showErrorResource(R.string.fines_enter_barcode)
            } else {
                hideKeyboard()
                mPresenter.inquire(barcode)
            }
        }
        btnPay.setOnClickListener { fine?.let { mPresenter.pay(it) } }
    }

    override fun showFine(fine: BillInfo) {
        this.fine = fine
        // Blank parts are dropped before the lines are joined. A blank city with place "X" gives
        // just "X", and both set gives "city - place". An amount that does not parse as a Long,
        // such as "12.5", is shown as 0.
        tvFine.text = listOf(
            fine.title,
            fine.date,
            listOf(fine.city, fine.place).filter { it.isNotBlank() }.joinToString(" - "),
            getString(R.string.fines_amount, PriceFormatter.format(fine.amount.toLongOrNull() ?: 0L)),
        ).filter { it.isNotBlank() }.joinToString("\n")
        btnPay.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_BARCODE = "barcode"

        /**
         * The barcode travels in the arguments bundle, so it comes back with the fragment after
         * recreation.
         */
        fun newInstance(barcode: String): BillFinesInquiryFragment = BillFinesInquiryFragment().apply {
            arguments = Bundle().apply { putString(ARG_BARCODE, barcode) }
        }
    }
}
