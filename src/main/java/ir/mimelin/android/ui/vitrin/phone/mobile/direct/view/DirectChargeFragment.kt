package ir.mimelin.android.ui.vitrin.phone.mobile.direct.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.transaction.presenter.TransactionPresenter
import app.ui.widgets.Operator
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import javax.inject.Inject
import user.PhoneNumber

/**
 * The direct top-up tab of the top-up host: a mobile number, its SIM type and an amount in
 * toman, paid as a direct charge to the number's operator.
 */
@AndroidEntryPoint
class DirectChargeFragment : Hilt_DirectChargeFragment() {

    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /** The SIM type picked: 0 prepaid, 1 postpaid. */
    var tabType: Int = 0
        private set

    private var presetNumber: String? = null
    private var onPageChange: ((Int) -> Unit)? = null
    private lateinit var etNumber: EditText
    private lateinit var etAmount: EditText
    private lateinit var rgSimType: RadioGroup
    private lateinit var btnPay: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        etNumber = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            hint = getString(R.string.permanent_phone_number)
            presetNumber?.let { setText(it) }
        }
        rgSimType = RadioGroup(context).apply {
            orientation = RadioGroup.HORIZONTAL
            addView(RadioButton(context).apply {
                id = R.id.sim_type_prepaid
                setText(R.string.sim_type_prepaid)
            })
            addView(RadioButton(context).apply {
                id = R.id.sim_type_postpaid
                setText(R.string.sim_type_postpaid)
            })
            check(if (tabType == 1) R.id.sim_type_postpaid else R.id.sim_type_prepaid)
        }
        etAmount = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.charge_amount_toman)
        }
        btnPay = Button(context).apply { setText(R.string.straightCharge) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(etNumber)
            addView(rgSimType)
            addView(etAmount)
            addView(btnPay)
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        rgSimType.setOnCheckedChangeListener { _, checkedId ->
            tabType = if (checkedId == R.id.sim_type_postpaid) 1 else 0
            onPageChange?.invoke(tabType)
        }
        btnPay.setOnClickListener { pay() }
    }

    override fun onDestroyView() {
        mPresenter.release()
        super.onDestroyView()
    }

    /** Called with the new SIM type each time the user changes it. */
    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        onPageChange = listener
    }

    fun setPhoneNumber(phoneNumber: PhoneNumber) = setPresetNumber(phoneNumber.number)

    /** Fills the number field, now or once the view exists. */
    fun setPresetNumber(number: String) {
        presetNumber = number
        if (::etNumber.isInitialized) etNumber.setText(number)
    }

    private fun pay() {
        val number = etNumber.text.toString().trim()
        if (!PriceFormatter.isValidMobile(number)) {
            etNumber.error = getString(2131952472)
            return
        }
        val operator = Operator.fromText(number)
        if (operator == null || operator == Operator.MOKHABERAT) {
            showWarningResource(R.string.no_operator_found_warning)
            return
        }
        val toman = etAmount.text.toString().toLongOrNull()
        if (toman == null || toman <= 0) {
            etAmount.error = getString(R.string.charge_amount_toman)
            return
        }
        hideKeyboard()
        val request = MobileTopUpTransactionRequest(
            direct = true,
            type = Operator.TransactionType.DIRECT_CHARGE.value,
            mobile = PhoneNumber(number = number),
            operator = operator.value,
            priceRial = (toman * 10).toString(),
        )
        getBaseActivity()?.setTransactionDetail(request)
        mPresenter.topUpMobile(request)
    }
}
