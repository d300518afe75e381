/*
 * Builds the charge tab in code: a two-button page switch, a top-up form and a container for the
 * charge codes. The switch stores the picked page's index in tabType, shows or hides the form and
 * container, adds ChargeCodeFragment the first time page 1 is shown, and reports the index to the
 * listener. A tap on pay validates the number, operator and amount, then records the request on
 * the base activity and hands it to the presenter. The presenter is attached in setUp and released
 * in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.direct.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.transaction.presenter.TransactionPresenter
import app.ui.widgets.Operator
import app.view.ext.PriceFormatter
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment
import javax.inject.Inject
import user.PhoneNumber

/**
 * The charge tab of the top-up host, with two pages: the direct top-up (a mobile number and an
 * amount in toman, paid as a direct charge to the number's operator) and the charge codes to buy.
 */
@AndroidEntryPoint
class DirectChargeFragment : Hilt_DirectChargeFragment() {

    /**
     * Injected at attach; attached to this fragment in setUp and released in onDestroyView.
     */
    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /** The page picked: 0 the direct top-up, 1 the charge codes. */
    var tabType: Int = 0
        /**
         * Changes only through the page switch's listener, which stores the index of the checked
         * button.
         */
        private set

    private var presetNumber: String? = null
    /**
     * Null until setOnPageChangeListener is called; page changes are then just not reported.
     */
    private var onPageChange: ((Int) -> Unit)? = null
    private lateinit var etNumber: EditText
    private lateinit var etAmount: EditText
    private lateinit var rgPage: RadioGroup
    private lateinit var form: LinearLayout
    private lateinit var codes: FrameLayout
    private lateinit var btnPay: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels, for example 48 px at a density of 3.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        etNumber = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_PHONE
            hint = getString(R.string.permanent_phone_number)
            presetNumber?.let { setText(it) }
        }
        rgPage = RadioGroup(context).apply {
            orientation = RadioGroup.HORIZONTAL
            // The order of the list fixes the page index: straight charge is child 0 and buy
            // charge code is child 1.
            for (label in listOf(R.string.straightCharge, R.string.buy_charge_code)) addView(RadioButton(context).apply {
                // Ids are generated, so pages are told apart by child position, not by id.
                id = View.generateViewId()
                setText(label)
            })
            // Checks the button for the current tabType, so a recreated view reopens the page last
            // picked; the listener is set later, in setUp, so this check does not fire it.
            check(getChildAt(tabType).id)
        }
        etAmount = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.charge_amount_toman)
        }
        btnPay = Button(context).apply {
            id = R.id.btnSubmit
            setText(R.string.straightCharge)
        }
        form = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(etNumber)
            addView(etAmount)
            addView(btnPay)
        }
        // showPage adds ChargeCodeFragment into this id and looks it up by the same id.
        codes = FrameLayout(context).apply { id = R.id.container }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(rgPage)
            addView(form)
            // Height 0 with weight 1 lets the codes container fill whatever height the switch and
            // form leave.
            addView(codes, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        rgPage.setOnCheckedChangeListener { group, checkedId ->
            tabType = group.indexOfChild(group.findViewById(checkedId))
            showPage()
            // The listener is called after the page is already shown.
            onPageChange?.invoke(tabType)
        }
        btnPay.setOnClickListener { pay() }
        // Shows the first page by hand, since the check in onCreateView ran before the listener
        // existed.
        showPage()
    }

    /** Shows the page picked; the charge codes are placed the first time they are picked. */
    private fun showPage() {
        form.isVisible = tabType == 0
        codes.isVisible = tabType == 1
        // findFragmentById also finds a ChargeCodeFragment restored by the child manager, so
        // returning to page 1 does not add a second one.
        if (tabType == 1 && childFragmentManager.findFragmentById(R.id.container) == null)
            // The charge codes fragment receives this fragment's own arguments.
            childFragmentManager.beginTransaction().add(R.id.container, ChargeCodeFragment.newInstance(arguments)).commit()
    }

    override fun onDestroyView() {
        // The presenter is released before the base class tears down the view.
        mPresenter.release()
        super.onDestroyView()
    }

    /** Called with the new page each time the user picks one. */
    fun setOnPageChangeListener(listener: (Int) -> Unit) {
        // Only one listener is kept; each call replaces the previous one.
        onPageChange = listener
    }

    fun setPhoneNumber(phoneNumber: PhoneNumber) = setPresetNumber(phoneNumber.number)

    /** Fills the number field, now or once the view exists. */
    fun setPresetNumber(number: String) {
        presetNumber = number
        // Safe to call before onCreateView; the stored number is applied when the field is made.
        if (::etNumber.isInitialized) etNumber.setText(number)
    }

    private fun pay() {
        val number = etNumber.text.toString().trim()
        if (!PriceFormatter.isValidMobile(number)) {
            etNumber.error = getString(R.string.invalid_mobile_error)
            return
        }
        // A number that fromText does not map to an operator, or that maps to MOKHABERAT, gets a
        // warning and no payment.
        val operator = Operator.fromText(number)
        if (operator == null || operator == Operator.MOKHABERAT) {
            showWarningResource(R.string.no_operator_found_warning)
            return
        }
        // toLongOrNull gives null for an empty field, non-digits or a value past the Long range,
        // so these cases fail the check below.
        val toman = etAmount.text.toString().toLongOrNull()
        if (toman == null || toman <= 0) {
            // The error text is the amount hint itself.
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
        // Skipped when no base activity is returned; the presenter is still called.
        getBaseActivity()?.setTransactionDetail(request)
        mPresenter.topUpMobile(request)
    }
}
