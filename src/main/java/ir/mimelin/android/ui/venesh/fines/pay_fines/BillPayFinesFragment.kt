/*
 * Builds two numeric fields and a pay button in code. setUp then attaches the injected presenter
 * and wires the button to send both trimmed ids to payFine. The presenter is released in
 * onDestroyView before the superclass call, so it lives as long as the view.
 */
package ir.mimelin.android.ui.venesh.fines.pay_fines

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import payfines.BillPayFinesPresenter

/** The "pay fines" tab: a fine's bill id and payment id, then its payment. */
@AndroidEntryPoint
class BillPayFinesFragment : Hilt_BillPayFinesFragment() {

    @Inject
    lateinit var mPresenter: BillPayFinesPresenter<Any>

    private lateinit var etBillId: CustomEditText
    private lateinit var etPaymentId: CustomEditText
    private lateinit var btnPay: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        etBillId = CustomEditText(context).apply {
            setTitle(getString(R.string.bill_id))
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        etPaymentId = CustomEditText(context).apply {
            setTitle(getString(R.string.payment_id))
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        btnPay = MaterialButton(context).apply { text = getString(R.string.pay_fines) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(etBillId)
            addView(etPaymentId)
            addView(btnPay)
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        attachPresenter(mPresenter)
        btnPay.setOnClickListener {
            val billId = etBillId.text.trim()
            val paymentId = etPaymentId.text.trim()
            // Both ids are required. If the bill id is filled but the payment id is blank or only
            // spaces, the error shows and nothing is sent.
            if (billId.isEmpty() || paymentId.isEmpty()) {
                showErrorResource(R.string.fines_enter_ids)
            } else {
                // The keyboard is hidden only on a valid tap, so it stays open while a rejected
                // entry is corrected.
                hideKeyboard()
                mPresenter.payFine(billId, paymentId)
            }
        }
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, since this tab starts with empty fields.
         */
        fun newInstance(): BillPayFinesFragment = BillPayFinesFragment()
    }
}
