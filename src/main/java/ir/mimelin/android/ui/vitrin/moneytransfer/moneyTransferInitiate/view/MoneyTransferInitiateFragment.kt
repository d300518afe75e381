package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import transfer.MoneyTransferSubmitModels
import transferinitiate.MoneyTransferInitiateView
import uc.FragmentMoneyTransferInitiateBinding
import javax.inject.Inject
import transferinitiatepresenter.MoneyTransferInitiatePresenter

/**
 * The first step of a card-to-card transfer: the source card (one the user saved), the destination
 * card and the amount; the button opens the transfer.
 */
@AndroidEntryPoint
class MoneyTransferInitiateFragment : Hilt_MoneyTransferInitiateFragment(), MoneyTransferInitiateView {

    /** Set by the app's component: the presenter of the transfer it opens. */
    @Inject
    lateinit var mPresenter: MoneyTransferInitiatePresenter<MoneyTransferInitiateView>

    private lateinit var binding: FragmentMoneyTransferInitiateBinding
    private var sourceCards: List<DebitCard> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoneyTransferInitiateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        val host = activity as? MoneyTransferActivity ?: return
        binding.btnStart.setOnClickListener {
            host.mPresenter.initiateTransfer(MoneyTransferSubmitModels.Request(
                sourceCards.getOrNull(binding.spSourceCard.selectedItemPosition)?.cardNumber.orEmpty(),
                binding.etDestinationCard.text.toString(),
                binding.etAmount.text.toString().toLongOrNull() ?: 0L,
            ))
        }
        // The presenter hands the saved cards to the activity, which passes them to showSourceCards.
        host.mPresenter.resetForm()
    }

    fun showSourceCards(cards: List<DebitCard>) {
        sourceCards = cards
        binding.spSourceCard.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            cards.map { listOfNotNull(it.persianName ?: it.bankName, it.cardNumber).joinToString(" ") })
    }
}
