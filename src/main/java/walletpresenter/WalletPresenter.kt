package walletpresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import models.TransactionRecord
import wallet.WalletView

/**
 * The wallet: the user (for the balance) and the wallet's transactions, a page of [PAGE_SIZE] at
 * a time from an offset. The first page after [reset] replaces the shown list; later pages are
 * appended.
 */
class WalletPresenter<V : WalletView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var replaceNext = true

    /** Attaches the view and shows the server's user when its answer comes. */
    override fun attach(view: V) {
        super.attach(view)
        subscribe(dataManager.fetchUserInfo()) { response ->
            view?.dismissDialog()
            response.user?.let {
                dataManager.saveUser(it)
                this.view?.showUser(it)
            }
        }
    }

    /** The next page loaded replaces the list instead of extending it. */
    fun reset() {
        replaceNext = true
    }

    /** Loads the transactions of [type] (e.g. "credit") from [offset]. */
    fun loadTransactions(offset: Int, type: String) {
        val query = mapOf("offset" to offset.toString(), "limit" to PAGE_SIZE.toString(), "type" to type)
        subscribe(dataManager.fetchLatestWallet(query)) { response ->
            view?.dismissDialog()
            view?.hideLoading()
            val records = ArrayList(response.data?.transactions.orEmpty().map { TransactionRecord.from(it) })
            if (replaceNext) {
                replaceNext = false
                view?.updateTransactions(records)
            } else {
                view?.showTransactions(records)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
