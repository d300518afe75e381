/*
 * Loads wallet entries of one income type a page at a time, turns them into TransactionRecords and
 * hands them to the view.
 */
package userincome

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import models.TransactionRecord

/** The wallet entries of one kind of income (e.g. "profit"), a page of [PAGE_SIZE] at a time. */
class UserIncomeInfoPresenter<V : UserIncomeInfoView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * offset counts entries, not pages: offset 40 with limit 20 asks for the third page.
     */
    fun loadIncomes(type: String, offset: Int) {
        val query = mapOf("offset" to offset.toString(), "limit" to PAGE_SIZE.toString(), "type" to type)
        subscribe(dataManager.fetchLatestWallet(query)) { response ->
            view?.dismissDialog()
            // A missing data or transactions list becomes an empty page rather than an error.
            val records = ArrayList(response.data?.transactions.orEmpty().map { TransactionRecord.from(it) })
            // The flag is true only for the first page, offset 0.
            view?.showIncomes(records, offset == 0)
        }
    }

    companion object {
        /**
         * Also the limit sent on every request, so a caller steps offset by 20.
         */
        const val PAGE_SIZE = 20
    }
}
