package recentpaymentpresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import recentpayment.RecentPaymentView

/**
 * Loads one past payment by its identifier; paying it again is BasePresenter's retryTransaction.
 */
class RecentPaymentPresenter<V : RecentPaymentView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadPayment(identifier: String) {
        view?.hideProgress2()
        subscribe(dataManager.getTransaction(identifier)) { response ->
            view?.dismissDialog()
            response.data?.transactions?.firstOrNull()?.let { view?.showPayment(it) }
        }
    }
}
