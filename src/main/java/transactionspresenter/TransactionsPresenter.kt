package transactionspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import transactions.TransactionsView

/** The user's transactions, a page at a time, filtered by kind (e.g. "isPaid" to true). */
class TransactionsPresenter<V : TransactionsView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Page [page] (from 1) of the transactions that match [filters]. */
    fun loadTransactions(page: Int, filters: Map<String, Boolean> = emptyMap()) =
        subscribe(dataManager.getTransactions(filters, page)) { response ->
            view?.dismissDialog()
            view?.showTransactions(response.data?.transactions ?: ArrayList(), page <= FIRST_PAGE)
        }

    companion object {
        const val FIRST_PAGE = 1
    }
}
