/*
 * Shows the wallet screen: an app bar, a divider, and a pull-to-refresh list of transactions under
 * the user's name and balance. onCreate attaches this view to the injected presenter before asking
 * for the first page, so results come back through showUser, showTransactions, showLoading and
 * hideLoading. The list asks for each later page with its current item count as the offset. A
 * swipe runs reloadData to reset the presenter and start again from offset 0, and the last balance
 * received is kept for the transfer button.
 */
package ir.mimelin.android.ui.wallet.wallet.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profit.view.buildAppBar
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import ir.mimelin.android.widget.CreditTransferBottomSheet
import ir.mimelin.android.widget.DividerView
import javax.inject.Inject
import models.TransactionRecord
import user.User
import views.WalletUi
import views.createWalletUi
import walletpresenter.WalletPresenter
import wallet.WalletView as MainViewModelContract

class WalletActivity : Hilt_WalletActivity(), MainViewModelContract {

    @Inject
    lateinit var mPresenter: WalletPresenter<MainViewModelContract>
    /**
     * Created in onCreate before the first load request, so presenter callbacks can append rows
     * and set user info.
     */
    private lateinit var ui: WalletUi
    private lateinit var creditTransferSheet: CreditTransferBottomSheet
    private lateinit var addCreditSheet: AddCreditBottomSheet
    private var transaction = Transaction()
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    companion object

    /**
     * Set by showTransactions once a short page arrives, and cleared again by reloadData.
     */
    private var hasReachedEnd = false
    /**
     * Last balance from showUser, passed as text to the transfer action; it stays 0 until a user
     * arrives.
     */
    private var balance = 0
    /**
     * Type sent with every transactions request, from both the first load and the list's paging.
     */
    private var transactionType = "credit"


    private fun reloadData() {
        // Reset, clearing the flag and loading from offset 0 repeat the first load done in
        // onCreate.
        mPresenter.reset()
        hasReachedEnd = false
        mPresenter.loadTransactions(0, transactionType)
        // The loader uses the list's current size as the next offset, so a list showing 20 items
        // asks from 20.
        ui.setupList(this, { size -> mPresenter.loadTransactions(size, transactionType) }, hasReachedEnd)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the layout block because that block adds the list into it.
        swipeRefreshLayout = SwipeRefreshLayout(this)

        mPresenter.attach(this)
        registerPresenter(mPresenter)

        ui = createWalletUi()
        showLoading()
        mPresenter.reset()
        mPresenter.loadTransactions(0, transactionType)

        val content = LinearLayout(this).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(
                this@WalletActivity.buildAppBar(R.string.wallet).root,
                LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            )
            // The divider is 1dp high in pixels, so a density of 2.0 gives 2 pixels.
            addView(
                DividerView(context),
                LinearLayout.LayoutParams(MATCH_PARENT, (1 * context.resources.displayMetrics.density).toInt())
            )

            swipeRefreshLayout.addView(ui.root, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                // A 16dp gap above the list, which is 48 pixels at a density of 3.0.
                topMargin = (16 * swipeRefreshLayout.context.resources.displayMetrics.density).toInt()
            })
            addView(swipeRefreshLayout, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }


        setContentView(content)

        ui.setupList(this, { size -> mPresenter.loadTransactions(size, transactionType)}, hasReachedEnd)

        creditTransferSheet = CreditTransferBottomSheet(this)
        addCreditSheet = AddCreditBottomSheet(this)
        ui.setOnTransferClick {
            goCreditTransfer(balance.toString())
        }

        swipeRefreshLayout.setOnRefreshListener { reloadData() }
    }

    override fun showTransactions(data: ArrayList<TransactionRecord>) {
        // an empty or partial page ends paging
        if (data.size == 0 || data.size % 10 != 0) {
            // Pages are treated as multiples of ten records: 10 or 20 keep paging, while 0 or 7
            // mark the end.
            hasReachedEnd = true
        }
        ui.appendTransactions(data)
    }

    override fun showUser(user: User) {
        // Kept for the transfer button, and null first or last names show as empty text.
        balance = user.wallet.balance
        ui.setUserInfo(
            user.firstName ?: "",
            user.lastName ?: "",
            user.wallet.balance.toString()
        )
    }

    private fun hideRefreshing() {
        swipeRefreshLayout.isRefreshing = false
    }

    private fun showRefreshing() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        try {
            // runOnUiThread lets the presenter call this from any thread, since the spinner is a
            // view.
            runOnUiThread { hideRefreshing() }
        } catch (e: Exception) {
        }
    }

    override fun showLoading() {
        try {
            runOnUiThread { showRefreshing() }
        } catch (e: Exception) {
        }
    }

    override fun updateTransactions(response: ArrayList<TransactionRecord>) {
        ui.updateTransactions(response)
    }
}
