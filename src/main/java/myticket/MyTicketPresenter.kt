package myticket

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the user's flight tickets: the flight transactions, newest page first.
 */
class MyTicketPresenter<V : MyTicketView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadTickets() {
        subscribe(dataManager.getTransactions(mapOf(FLIGHT_FILTER to true), 0)) {
            view?.showTickets(it.data?.transactions.orEmpty())
        }
    }

    companion object {
        /** The transaction filter that keeps the flight tickets. */
        const val FLIGHT_FILTER = "flight"
    }
}
