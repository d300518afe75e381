package payway

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import flight.FlightRefundRequest
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the refund payout step: sends the refund request; when the server accepts it the
 * view goes on to the result.
 */
class PayWayPresenter<V : PayWayView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun requestRefund(request: FlightRefundRequest) {
        subscribe(dataManager.refundFlight(request)) { response ->
            view?.dismissDialog()
            if (response.isSuccess) view?.navigateToResult()
            else view?.showErrorMessage(response.info.orEmpty(), null)
        }
    }
}
