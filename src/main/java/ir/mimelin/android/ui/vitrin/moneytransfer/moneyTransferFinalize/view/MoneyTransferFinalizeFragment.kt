/*
 * setUp attaches the presenter, writes a summary of the transfer from the arguments into tvStatus
 * and wires two buttons: one asks for the one-time password, the other finalizes with the password
 * and CVV2 fields. The presenter reports back through showCardPasswordSent and showResult, and is
 * detached in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.transfer.TransferView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import transfer.MoneyTransferFinalizeModels
import transfer.MoneyTransferInitiateResponse.MoneyTransferInitiateResponseData
import transfer.MoneyTransferResult
import transferfinalize.MoneyTransferFinalizeView
import transferfinalizepresenter.MoneyTransferFinalizePresenter
import uc.FragmentMoneyTransferFinalizeBinding

/**
 * The last step of a card-to-card transfer (argument "transfer", the transfer the server opened):
 * the source card's one-time password is asked for, then sent with the CVV2. A done transfer goes
 * back to the activity; otherwise the bank's word is shown.
 */
@AndroidEntryPoint
class MoneyTransferFinalizeFragment : Hilt_MoneyTransferFinalizeFragment(), MoneyTransferFinalizeView {

    @Inject
    lateinit var mPresenter: MoneyTransferFinalizePresenter<MoneyTransferFinalizeView>

    private lateinit var binding: FragmentMoneyTransferFinalizeBinding

    /**
     * Read from the arguments on each access; requireArguments throws when there are none, and the
     * cast fails if the value is missing or of another type.
     */
    private val transfer: MoneyTransferInitiateResponseData
        get() = requireArguments().getSerializable(ARG_TRANSFER) as MoneyTransferInitiateResponseData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoneyTransferFinalizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        // A null identifier becomes an empty string and is still sent by both buttons.
        val identifier = transfer.identifier.orEmpty()
        binding.tvStatus.text = getString(R.string.money_transfer_summary, transfer.amount?.toString().orEmpty(),
            transfer.destinationCard.orEmpty(), transfer.bankName.orEmpty())
        binding.btnPassword.setOnClickListener { mPresenter.requestCardPassword(identifier) }
        binding.btnCheck.setOnClickListener {
            mPresenter.finalizeTransfer(identifier, MoneyTransferFinalizeModels.Request(
                binding.etPassword.text.toString(), binding.etCvv2.text.toString()))
        }
    }

    override fun onDestroyView() {
        mPresenter.detach()
        super.onDestroyView()
    }

    override fun showCardPasswordSent() = showMessage(R.string.money_transfer_password_sent)

    override fun showResult(result: MoneyTransferResult) {
        // Only isPaid == true counts as done; null data or status falls to the message branch, and
        // if the activity is not a TransferView the paid result is dropped.
        if (result.data?.status?.isPaid == true) {
            (activity as? TransferView)?.showResult(result)
        } else {
            // A null or blank message shows the generic not-done text instead.
            binding.tvStatus.text = result.message?.takeIf { it.isNotBlank() } ?: getString(R.string.money_transfer_not_done)
        }
    }

    companion object {
        const val ARG_TRANSFER = "transfer"

        /**
         * Stores the transfer under ARG_TRANSFER; without it the transfer getter throws in setUp.
         */
        fun newInstance(transfer: MoneyTransferInitiateResponseData) = MoneyTransferFinalizeFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TRANSFER, transfer) }
        }
    }
}
