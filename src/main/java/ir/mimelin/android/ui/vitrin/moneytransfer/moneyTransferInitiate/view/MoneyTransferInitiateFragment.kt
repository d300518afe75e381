package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import uc.FragmentMoneyTransferInitiateBinding
import javax.inject.Inject
import transferinitiatepresenter.MoneyTransferInitiatePresenter

/**
 * The first step of a card-to-card transfer: what happens next, and the button that opens the
 * transfer.
 */
@AndroidEntryPoint
class MoneyTransferInitiateFragment : Hilt_MoneyTransferInitiateFragment() {

    /** Set by the app's component: the presenter of the transfer it opens. */
    @Inject
    lateinit var mPresenter: MoneyTransferInitiatePresenter<Any>

    private lateinit var binding: FragmentMoneyTransferInitiateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMoneyTransferInitiateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp(view: View) {
        binding.btnStart.setOnClickListener { (activity as? MoneyTransferActivity)?.startTransfer() }
    }
}
