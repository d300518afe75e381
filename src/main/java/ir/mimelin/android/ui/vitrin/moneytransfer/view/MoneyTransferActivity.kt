package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.transaction.presenter.TransactionPresenter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal.NavigateToBankPortalFragment
import javax.inject.Inject
import payment.PaymentUrlResponse
import uc.ActivityMoneyTransferBinding

/**
 * A card-to-card transfer made on the bank's portal: start (initiate), the portal
 * (navigate to bank portal), then the outcome (finalize). A completed transfer comes back as
 * RESULT_OK with the transaction in EXTRA_TRANSACTION.
 */
@AndroidEntryPoint
class MoneyTransferActivity : Hilt_MoneyTransferActivity() {

    @Inject
    lateinit var mPresenter: TransactionPresenter<Any>

    /** The transfer under way, once the server has opened it. */
    private var identifier: String? = null
    private var portalOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMoneyTransferBinding.inflate(layoutInflater).root)
        registerPresenter(mPresenter)
        mPresenter.attach(this)
        identifier = savedInstanceState?.getString(STATE_IDENTIFIER)
        portalOpened = savedInstanceState?.getBoolean(STATE_PORTAL_OPENED) ?: false
        if (savedInstanceState == null) show(MoneyTransferInitiateFragment())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_IDENTIFIER, identifier)
        outState.putBoolean(STATE_PORTAL_OPENED, portalOpened)
    }

    override fun onResume() {
        super.onResume()
        // Back from the bank's portal: look up how the transfer ended.
        val id = identifier
        if (portalOpened && id != null) {
            portalOpened = false
            show(MoneyTransferFinalizeFragment.newInstance(id))
        }
    }

    override fun onDestroy() {
        mPresenter.release()
        super.onDestroy()
    }

    /** Asks the server to open a transfer; its reply comes to openPaymentUrl. */
    fun startTransfer() = mPresenter.transferCardToCard()

    override fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?) {
        hideLoading()
        val response = paymentUrlResponse ?: return
        val url = response.data?.gateways?.items?.firstNotNullOfOrNull { it.paymentUrl?.takeIf(String::isNotBlank) }
        if (!response.isSuccess || url == null) {
            showErrorResource(R.string.base_payment_failed)
            return
        }
        identifier = response.details?.authority
        show(NavigateToBankPortalFragment.newInstance(url))
    }

    /** The user is being sent to the bank's portal. */
    fun onPortalOpened() {
        portalOpened = true
    }

    /** The transfer is done: hand it back to the caller. */
    fun finishWithTransaction(transaction: Transaction) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_TRANSACTION, transaction))
        finish()
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.money_transfer_container, fragment).commit()
    }

    companion object {
        const val EXTRA_TRANSACTION = "EXTRA_TRANSACTION"
        private const val STATE_IDENTIFIER = "identifier"
        private const val STATE_PORTAL_OPENED = "portal_opened"
    }
}
