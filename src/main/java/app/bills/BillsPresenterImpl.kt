/*
 * Presenter that sends one bill request per addBill call and hands the server's answer to the
 * attached BillsView. The request is a dataManager stream observed on the UI scheduler and added
 * to the shared compositeDisposable. A NetworkObserver bound to the view handles the response.
 */
package app.bills

import androidx.compose.runtime.internal.StabilityInferred
import app.bills.view.BillsView
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.Logger
import app.view.ext.SchedulerProvider
import bill.UserBillsResponse
import billing.UserBillsRequest
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class BillsPresenterImpl<V : BillsView>(
    dataManager: DataManager,
    disposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), BillsPresenter<V> {

    override fun addBill(userBillsRequest: UserBillsRequest) {

        // Without network no request is made; the view gets the must-login dialog instead and the
        // method returns.
        if (!dataManager.isNetworkAvailable()) {
            view?.showMustLoginDialog(true)
            return
        }

        Logger.log("BasePresenter performAddBill")

        // This is called before the request is sent; its answer is observed on schedulerProvider.ui().
        view?.hideProgress2()
        compositeDisposable.add(
            dataManager.createUserBills(userBillsRequest)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<UserBillsResponse>(view, true, true) {
                    // On success the dialog is dismissed before the bills, which may be null, are
                    // shown.
                    override fun onSuccess(t: UserBillsResponse?) {
                        view?.dismissDialog()
                        view?.showBills(t)
                    }
                })
        )
    }

}
