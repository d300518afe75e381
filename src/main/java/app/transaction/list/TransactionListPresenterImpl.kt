/*
 * Fetches a page of transactions for the attached TransactionListView and keeps only the
 * successful ones. It makes no request when offline or while a request is already running. The
 * view's isLoading state, toggled through showLoading and hideLoading, acts as the lock between
 * calls.
 */
package app.transaction.list

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.Logger
import app.view.ext.SchedulerProvider
import database.DataManager
import ir.mimelin.android.data.model.api.transaction.Transaction
import payment.TransactionStatusResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TransactionListPresenterImpl<V : TransactionListView> constructor(
          dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), TransactionListPresenter<V> {

    override fun loadTransactions(data: Map<String, Boolean>, page: Int) {
        // When offline, the view gets an empty list flagged not to be saved, and no request is
        // made.
        if (!dataManager.isNetworkAvailable()) {
            view?.showTransactions(ArrayList(), false)
            view?.hideLoading()
            return
        }

        // A call made while a request is running is dropped, not queued.
        if (view?.isLoading()==true) {
            Logger.log("Loading data please wait")
            return
        }
        view?.showLoading()
        // Results are delivered on the UI scheduler, and the subscription is held in
        // compositeDisposable.
        compositeDisposable.add(dataManager.getTransactions(data, page).observeOn(schedulerProvider.ui())
            .subscribeWith(object : NetworkObserver<TransactionStatusResponse>(view) {

                override fun onSuccess(response: TransactionStatusResponse?) {
                    if (!isViewAttached) return
                    view?.hideLoading()
                    // Transactions with null info count as failed and are dropped; a null response
                    // or a null list yields an empty list, still passed with true.
                    view?.showTransactions(response?.data?.transactions?.filter {
                        it.info?.isSuccess() ?: false
                    } as ArrayList<Transaction>? ?: ArrayList(), true)

                }

                override fun onError(e: Throwable) {
                    // super runs first, and the view is touched only while it is still attached.
                    super.onError(e)
                    if (!isViewAttached) return
                    view?.hideLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    if (!isViewAttached) return
                    view?.hideLoading()
                }


            }))


    }
}
