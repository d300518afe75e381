package chargecodepresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import chargecode.ChargeCodeView
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import presenter.Presenter

/**
 * The charge-code screen's presenter: the prices come from the top-up settings, and a purchase is
 * a top-up that is not direct.
 */
class ChargeCodePresenter<V : ChargeCodeView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun start() {
        view?.hideProgress2()
        subscribe(dataManager.getMobileTopUpConfig()) { result ->
            view?.dismissDialog()
            view?.onOperatorsReceived(result)
        }
    }

    override fun requestTopUp(request: MobileTopUpTransactionRequest) = topUpMobile(request)
}
