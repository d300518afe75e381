/*
 * Lets the user choose how a flight refund is paid out, either the charge7030 row or the
 * bankAccount row, then builds a FlightRefundRequest and passes it to the injected presenter. The
 * two ListItemView rows act as one radio group: a click toggles its own row and unchecks the
 * other, and each row's check listener does the same. The presenter is attached in onViewCreated
 * and detached in onDestroyView, and navigateToResult moves on to the result screen.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.pay_way

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.RefundType
import ir.mimelin.android.widget.ListItemView

import javax.inject.Inject

import payway.PayWayArgs
import payway.PayWayDirections
import payway.PayWayPresenter
import payway.PayWayView

import flight.FlightRefundRequest

@AndroidEntryPoint
class PayWayFragment : Hilt_PayWayFragment(), PayWayView {    
    @Inject
    lateinit var presenter: PayWayPresenter<PayWayView>    
    /**
     * Supplies the identifier, trip type, reason string and passengers that submitRefund copies
     * into the request.
     */
    val navArgs: PayWayArgs by navArgs()
    
    override fun onDestroyView() {
        // Detaches the presenter before the view is torn down, pairing with the attach in
        // onViewCreated.
        presenter.detach()
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches the presenter with this fragment as its PayWayView once the view exists.
        presenter.attach(this)
        super.onViewCreated(view, savedInstanceState)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_choose_pay_way, container, false)
    }
    
    /**
     * Checking either row, by click or by check listener, unchecks the other one.
     */
    override fun setUp(view: View) {
        // Charge option
        view.findViewById<ListItemView>(R.id.charge7030).apply {
            setOnClickListener { onChargeSelected(it) }
            setOnRightRadioButtonOnCheckListener { isChecked ->
                if (isChecked) {
                    view.findViewById<ListItemView>(R.id.bankAccount).setRadioChecked(false)
                }
            }
        }
        
        // Bank option
        view.findViewById<ListItemView>(R.id.bankAccount).apply {
            setOnClickListener { onBankSelected(it) }
            setOnRightRadioButtonOnCheckListener { isChecked ->
                if (isChecked) {
                    view.findViewById<ListItemView>(R.id.charge7030).setRadioChecked(false)
                }
            }
        }
        
        // In switch mode a click on the bank item only clears its switch
        if (view.findViewById<ListItemView>(R.id.charge7030).isSwitchMode()) {
            view.findViewById<ListItemView>(R.id.bankAccount).apply {
                // A View keeps one click listener, so in switch mode this replaces onBankSelected
                // and a bank click only turns its switch off.
                setOnClickListener { resetBankSwitch(it) }
            }
        }
        
        // Submit button
        view.findViewById<MaterialButton>(R.id.onlineRefund).apply {
            setOnClickListener { submitRefund(it) }
        }
    }
    
    private fun onChargeSelected(view: View) {
        // Toggles first and then reads the new state, so only a row that ends up checked clears
        // the other; unchecking leaves the bank row as it was.
        requireView().findViewById<ListItemView>(R.id.charge7030).toggleRadio()
        if (requireView().findViewById<ListItemView>(R.id.charge7030).isRadioChecked()) {
            requireView().findViewById<ListItemView>(R.id.bankAccount).setRadioChecked(false)
        }
    }
    
    private fun onBankSelected(view: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount).toggleRadio()
        if (requireView().findViewById<ListItemView>(R.id.bankAccount).isRadioChecked()) {
            requireView().findViewById<ListItemView>(R.id.charge7030).setRadioChecked(false)
        }
    }
    
    private fun resetBankSwitch(view: View) {
        requireView().findViewById<ListItemView>(R.id.bankAccount).setSwitchCheck(false)
    }
    
    /**
     * The rows are read at submit time rather than tracked in a field.
     */
    private fun submitRefund(view: View) {
        val chargeSwitch = requireView().findViewById<ListItemView>(R.id.charge7030)
        val bankSwitch = requireView().findViewById<ListItemView>(R.id.bankAccount)
        
        // Charge is tested first, then bank; with neither checked the request still goes out as
        // Credit. For example, only bank checked gives "BankPayment".
        val payWay = when {
            chargeSwitch.isRadioChecked() -> PayWayString.Credit.payWayStr
            bankSwitch.isRadioChecked() -> PayWayString.Bank.payWayStr
            else -> PayWayString.Credit.payWayStr
        }
        
        // personId!! throws if passengers has no personId. refundType follows the reason string:
        // PersonalReason gives NORMAL_REFUND and the other two give FULL_REFUND. An unknown string
        // falls back to PersonalReason in fromString, so it yields NORMAL_REFUND. The when covers
        // every enum value and needs no else.
        val refundRequest = FlightRefundRequest(
            id = navArgs.identifier,
            tripType = navArgs.tripType,
            refundType = when (ReasonFragment.RefundReason.fromString(navArgs.reason)) {
                ReasonFragment.RefundReason.PersonalReason -> RefundType.NORMAL_REFUND.type
                ReasonFragment.RefundReason.FlightCancel,
                ReasonFragment.RefundReason.ChangesOnScheduleMorethanTwoH -> RefundType.FULL_REFUND.type
            },
            absReason = navArgs.reason,
            payway = payWay,
            personId = navArgs.passengers.personId!!,
        )
        
        // This method does not navigate itself; leaving the screen goes through navigateToResult.
        presenter.requestRefund(refundRequest)
    }
    
    override fun navigateToResult() {
        findNavController().navigate(
            PayWayDirections.actionPayWayFragmentToResultRefunfFragment()
        )
    }
    
    @Keep
    enum class PayWayString(val payWayStr: String) {
        Credit("Credit"),
        Bank("BankPayment")
    }
    
    companion object
}
