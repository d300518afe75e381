/*
 * Lets the user pick one of three refund reasons, then passes that reason to the next screen
 * together with the identifier and passengers from the nav args. The three ListItemView rows in
 * the view binding act as one radio group: a click toggles its row and unchecks the other two, and
 * each row's check listener does the same. onContinueClick will not move on when no row is
 * checked. Otherwise it maps the checked row to a RefundReason and sends its reasonStr;
 * RefundReason.fromString turns that string back into the enum on the pay-way screen.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import reason.ReasonArgs
import reason.ReasonDirections
import refundreason.ReasonPresenter

import uc.FragmentReasonOfRefundBinding

@AndroidEntryPoint
class ReasonFragment : Hilt_ReasonFragment() {    
    @Inject
    lateinit var presenter: ReasonPresenter<Any>    
    /**
     * Set in onCreateView; setUp and every click handler read it, so none of them may run before
     * inflation, or lateinit access throws.
     */
    private lateinit var binding: FragmentReasonOfRefundBinding
    val navArgs: ReasonArgs by navArgs()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentReasonOfRefundBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    /**
     * The click handlers and the check listeners both keep the rows exclusive, so checking a row
     * either way clears the other two.
     */
    override fun setUp(view: View) {
        binding.personal.setOnClickListener { onPersonalReasonClick(it) }
        binding.changes.setOnClickListener { onChangesReasonClick(it) }
        binding.flightCancel.setOnClickListener { onFlightCancelClick(it) }
        
        binding.personal.setOnRightRadioButtonOnCheckListener { isChecked ->
            if (isChecked) {
                binding.changes.setRadioChecked(false)
                binding.flightCancel.setRadioChecked(false)
            }
        }
        
        binding.changes.setOnRightRadioButtonOnCheckListener { isChecked ->
            if (isChecked) {
                binding.personal.setRadioChecked(false)
                binding.flightCancel.setRadioChecked(false)
            }
        }
        
        binding.flightCancel.setOnRightRadioButtonOnCheckListener { isChecked ->
            if (isChecked) {
                binding.changes.setRadioChecked(false)
                binding.personal.setRadioChecked(false)
            }
        }
        
        // In switch mode a click on the other items only clears their switches
        if (binding.personal.isSwitchMode()) {
            // These later listeners replace the flightCancel and changes click handlers set above,
            // so in switch mode those clicks only turn a switch off, while personal keeps its
            // radio handler.
            binding.flightCancel.setOnClickListener { resetFlightCancelSwitch(it) }
            binding.changes.setOnClickListener { resetChangesSwitch(it) }
        }
        
        binding.continueButton.setOnClickListener { onContinueClick(it) }
    }
    
    private fun onPersonalReasonClick(view: View) {
        // Reads the state after toggling, so only a row left checked clears the other two.
        binding.personal.toggleRadio()
        if (binding.personal.isRadioChecked()) {
            binding.changes.setRadioChecked(false)
            binding.flightCancel.setRadioChecked(false)
        }
    }
    
    private fun onChangesReasonClick(view: View) {
        binding.changes.toggleRadio()
        if (binding.changes.isRadioChecked()) {
            binding.personal.setRadioChecked(false)
            binding.flightCancel.setRadioChecked(false)
        }
    }
    
    private fun onFlightCancelClick(view: View) {
        binding.flightCancel.toggleRadio()
        if (binding.flightCancel.isRadioChecked()) {
            binding.changes.setRadioChecked(false)
            binding.personal.setRadioChecked(false)
        }
    }
    
    private fun onContinueClick(view: View) {
        // With no row checked, a message is shown and nothing navigates.
        if (!binding.personal.isRadioChecked() && !binding.flightCancel.isRadioChecked() && !binding.changes.isRadioChecked()) {
            showMessage("\u0644\u0637\u0641\u0627 \u06cc\u06a9\u06cc \u06af\u0632\u06cc\u0646\u0647\u200c\u200c\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f")
            return
        }
        
        // Personal is tested before flightCancel. Because the guard above has already returned
        // when nothing is checked, the else branch is reached only when changes is the checked
        // row.
        val refundReason = when {
            binding.personal.isRadioChecked() -> RefundReason.PersonalReason
            binding.flightCancel.isRadioChecked() -> RefundReason.FlightCancel
            else -> RefundReason.ChangesOnScheduleMorethanTwoH
        }
        
        // Identifier and passengers pass through unchanged and the reason goes as its string; for
        // example, FlightCancel sends "FlightCancel".
        findNavController().navigate(
            ReasonDirections.actionReasonFragmentToNext(
                navArgs.identifier,
                navArgs.passengers,
                refundReason.reasonStr
            )
        )
    }
    
    /**
     * Only reached in switch mode, where it stands in for onFlightCancelClick.
     */
    private fun resetFlightCancelSwitch(view: View) {
        binding.flightCancel.setSwitchCheck(false)
    }
    
    /**
     * Only reached in switch mode, where it stands in for onChangesReasonClick.
     */
    private fun resetChangesSwitch(view: View) {
        binding.changes.setSwitchCheck(false)
    }
    
    @Keep
    enum class RefundReason(val reasonStr: String) {
        PersonalReason("PersonalReason"),
        FlightCancel("FlightCancel"),
        ChangesOnScheduleMorethanTwoH("ChangesOnScheduleMorethanTwoH");
        
        companion object {
            /**
             * Uses an exact, case-sensitive match. Any other string yields PersonalReason instead
             * of throwing, so "flightcancel" becomes PersonalReason and is later treated as a
             * normal refund.
             */
            fun fromString(reasonStr: String): RefundReason {
                return when (reasonStr) {
                    "PersonalReason" -> PersonalReason
                    "FlightCancel" -> FlightCancel
                    "ChangesOnScheduleMorethanTwoH" -> ChangesOnScheduleMorethanTwoH
                    else -> PersonalReason // default fallback
                }
            }
        }
    }
    
    companion object
}
