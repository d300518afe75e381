/*
 * Hosts the steps in money_transfer_container and serves as the TransferView of the injected
 * presenter, attached in onCreate and detached in onDestroy. Presenter callbacks move the flow:
 * saved cards go to the initiate fragment, an opened transfer swaps in the finalize fragment, and
 * a result carrying data ends the activity.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import api.response.ErrorResponse
import app.transfer.MoneyTransferPresenter
import app.ui.transfer.TransferView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import javax.inject.Inject
import transfer.BankData
import transfer.MoneyTransferInitiateResponse
import transfer.MoneyTransferResult
import uc.ActivityMoneyTransferBinding

/**
 * A card-to-card transfer made in the app: the cards and amount (initiate), then the source card's
 * one-time password (finalize). A done transfer comes back as RESULT_OK with the transaction in
 * EXTRA_TRANSACTION.
 */
@AndroidEntryPoint
class MoneyTransferActivity : Hilt_MoneyTransferActivity(), TransferView {

    @Inject
    lateinit var mPresenter: MoneyTransferPresenter<TransferView>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Hilt base runs first and injects mPresenter, which the lines below use.
        super.onCreate(savedInstanceState)
        setContentView(ActivityMoneyTransferBinding.inflate(layoutInflater).root)
        registerPresenter(mPresenter)
        mPresenter.attach(this)
        // Only on a fresh start; after recreation the fragment manager keeps the step that was
        // showing.
        if (savedInstanceState == null) show(MoneyTransferInitiateFragment())
    }

    override fun onDestroy() {
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * If the container holds another step, such as finalize, the cards are dropped.
     */
    override fun showDebitCards(debitCards: ArrayList<DebitCard>) {
        (supportFragmentManager.findFragmentById(R.id.money_transfer_container) as? MoneyTransferInitiateFragment)?.showSourceCards(debitCards)
    }

    /** The source bank was picked before this screen opened. */
    override fun showBanks(banks: ArrayList<BankData.Bank>) {}

    override fun showTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferInitiateResponse.MoneyTransferInitiateResponseData?) {
        // A null response keeps the current step.
        moneyTransferInitiateResponseData?.let { show(MoneyTransferFinalizeFragment.newInstance(it)) }
    }

    /** The transfer is done: hand it back to the caller. */
    override fun showResult(result: MoneyTransferResult?) {
        // Null result or data returns without setting a result, leaving the activity open.
        val transaction: Transaction = result?.data ?: return
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TRANSACTION, transaction))
        finish()
    }

    override fun showMessage(message: String) = showMessage(message, null)

    override fun hideProgress4() = hideLoading()

    /**
     * With no error or no message the generic payment-failed text is shown.
     */
    override fun showError(errorResponse: ErrorResponse?) =
        showErrorMessage(errorResponse?.message ?: getString(R.string.base_payment_failed))

    private fun show(fragment: Fragment) {
        // No back stack entry is added, so the replaced step is not kept to return to.
        supportFragmentManager.beginTransaction().replace(R.id.money_transfer_container, fragment).commit()
    }

    companion object {
        const val EXTRA_TRANSACTION = "EXTRA_TRANSACTION"
    }
}
