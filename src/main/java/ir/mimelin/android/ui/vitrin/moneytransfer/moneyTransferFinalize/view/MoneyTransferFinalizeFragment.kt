package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import javax.inject.Inject
import recentpayment.RecentPaymentView
import recentpaymentpresenter.RecentPaymentPresenter
import uc.FragmentMoneyTransferFinalizeBinding

/**
 * The last step of a card-to-card transfer: looks up the transfer (argument "identifier"). A
 * paid one ends the transfer; otherwise the user can look again.
 */
@AndroidEntryPoint
class MoneyTransferFinalizeFragment : Hilt_MoneyTransferFinalizeFragment(), RecentPaymentView {

    @Inject
    lateinit var mPresenter: RecentPaymentPresenter<RecentPaymentView>

    private lateinit var binding: FragmentMoneyTransferFinalizeBinding

    private val identifier: String
        get() = arguments?.getString(ARG_IDENTIFIER).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoneyTransferFinalizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        binding.btnCheck.setOnClickListener { mPresenter.loadPayment(identifier) }
        mPresenter.loadPayment(identifier)
    }

    override fun onDestroyView() {
        mPresenter.detach()
        super.onDestroyView()
    }

    override fun showPayment(transaction: Transaction) {
        if (transaction.status?.isPaid == true) {
            (activity as? MoneyTransferActivity)?.finishWithTransaction(transaction)
        } else {
            binding.tvStatus.setText(R.string.money_transfer_not_done)
        }
    }

    companion object {
        const val ARG_IDENTIFIER = "identifier"

        fun newInstance(identifier: String) = MoneyTransferFinalizeFragment().apply {
            arguments = Bundle().apply { putString(ARG_IDENTIFIER, identifier) }
        }
    }
}
