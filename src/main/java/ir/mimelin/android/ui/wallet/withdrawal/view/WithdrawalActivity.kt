/*
 * Shows the withdrawal screen: an app bar above a checkout view that lists the user's IBAN items
 * and the wallet balance. onCreate builds the layout, attaches the presenter and asks for user
 * info and IBANs. onResume shows loading and reloads the balance each time the screen returns.
 * Editing an item turns the entered toman amount into a rial payment request and submits it, and
 * onDestroy detaches the presenter.
 */
package ir.mimelin.android.ui.wallet.withdrawal.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.profit.view.buildAppBar
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.PaymentRequest
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import javax.inject.Inject
import markup.Markup
import models.IbanItem
import api.response.UserInfoResponse
import app.ui.widget.CheckoutView
import app.ui.widget.ShebaViewImpl
import withdrawalpresenter.WithdrawalPresenter
import withdrawal.WithdrawalView as WithdrawalContract

class WithdrawalActivity : Hilt_WithdrawalActivity(), WithdrawalContract {

    @Inject
    lateinit var mPresenter: WithdrawalPresenter<WithdrawalContract>


    private fun setupViews() {
        // Results come back through showIbans, which also hides loading.
        mPresenter.loadIbans()

        ui.setOnPayClick {
            hideKeyboard()
        }
        ui.setOnItemEdit { iban, toman ->
            hideKeyboard()
            val request = PaymentRequest()
            request.iban = iban.iban
            // Appending a digit multiplies by ten, so "5000" toman becomes "50000" rial.
            request.amount = toman + "0" // toman to rial
            registerPresenter(mPresenter)
            setPaymentRequest(request)
            setWithdrawMode(true)
            submitPayment(request)
        }
    }

    override fun showBalance(currentToman: Int) {
        // The threshold is 10000 toman: 9999 shows the error colour with a false credit status,
        // while 10000 shows success.
        when (currentToman < 10000) {
            true -> {
                ui.showCreditStatus(false)
                ui.showTotalAmount(currentToman.toString(), R.color.errorColor)
            }
            false -> {
                ui.showCreditStatus(true)
                ui.showTotalAmount(currentToman.toString(), R.color.successColor)
            }
        }
    }

    override fun showMarkups(markups: ArrayList<Markup.MarkupItem>) {
        // markups are not used here
    }

    override fun onUserInfoReceived(result: UserInfoResponse?) {
        super.onUserInfoReceived(result)
        hideLoading()
        // A null response or a null user leaves the list empty instead of failing.
        val user = result?.user
        ui.showShops(user?.ibans ?: arrayListOf())
    }

    override fun showIbans(list: ArrayList<IbanItem>) {
        // The first callback only hides the keyboard, and the second opens the screen for adding a
        // new IBAN.
        ui.showCartItems(list,
                { hideKeyboard() },
                { startActivity(Intent(this, AddShebaActivity::class.java)) }
            )
        hideLoading()
    }

    /**
     * Assigned first thing in onCreate, before setupViews registers its callbacks on it.
     */
    private lateinit var ui: CheckoutView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ShebaViewImpl(this)
        val content = ui.root
        val appBar = buildAppBar(R.string.withdrawal, navigationIconClickListener = { finish() }).root
        val container = LinearLayout(this).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(appBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(content, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        setContentView(container)

        mPresenter.attach(this)
        registerPresenter(mPresenter)
        // The presenter is attached before these loads so their results reach this view.
        mPresenter.loadUserInfo()
        setupViews()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, pairing the attach in onCreate.
        mPresenter.detach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return, for example after adding an IBAN, so the balance shown is
        // reloaded.
        showLoading()
        mPresenter.loadBalance()
    }
}
