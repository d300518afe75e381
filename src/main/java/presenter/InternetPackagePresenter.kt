package presenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import contract.InternetPackageView
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest

/**
 * The internet-package list's presenter: loads the packages for the request's number, operator
 * and SIM type, and pays for the one chosen.
 */
class InternetPackagePresenter<V : InternetPackageView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * Loads the packages for [request]; without a number there is nothing to load. An unknown operator
     * is sent empty and gets every operator's packages; the one bought then asks for the operator.
     */
    fun setTransactionRequest(request: InternetPackageTransactionRequest) {
        val phone = request.mobile?.number?.takeIf { it.isNotEmpty() } ?: return
        val operator = request.operator.orEmpty()
        view?.hideProgress2()
        subscribe(dataManager.inquireInternetBill(operator, request.simType ?: "prepaid", phone)) { result ->
            view?.dismissDialog()
            view?.showCategories(result.data.orEmpty())
        }
    }

    /** Pays for the chosen package. */
    fun onPackageSelected(request: InternetPackageTransactionRequest) = payTransaction(request)
}
