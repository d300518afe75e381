package listofperson

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of a ticket's passengers: reads the ticket (transaction) and lists its passengers,
 * each carrying the ticket's trip type when it has none of its own.
 */
class ListOfPersonPresenter<V : ListOfPersonView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadPassengers(identifier: String) {
        subscribe(dataManager.getTransaction(identifier)) { result ->
            val payload = result.data?.transactions?.firstOrNull()?.payload
            view?.showPassengers(payload?.passengers.orEmpty().map { passenger ->
                passenger.copy(tripType = passenger.tripType ?: payload?.tripType)
            })
        }
    }
}
