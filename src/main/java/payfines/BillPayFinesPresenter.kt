package payfines

import app.payment2.PaymentView
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Pays a traffic fine by its bill id and payment id; the payment reply goes to the view. */
class BillPayFinesPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun payFine(billId: String, paymentId: String) =
        subscribe(dataManager.payUtilityBill(mapOf("billId" to billId, "paymentId" to paymentId))) {
            (view as? app.payment2.PaymentView)?.dismissDialog()
            (view as? PaymentView)?.openPaymentUrl(it)
        }
}
