package app.transaction.presenter

import app.presenter.BasePresenter
import billing.BillRecord
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * BasePresenter's payment steps, plus the bill payments and card-to-card start of
 * TransactionPresenter.
 */
class TransactionPresenterImpl<V>  constructor(
         dataManager: DataManager,
    disposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    TransactionPresenter<V> {

    override fun submitBill(record: BillRecord, batchId: String) =
        requestPayment(dataManager.payUtilityBill(formFields(record) + ("batchId" to batchId))) { openPaymentUrl(it) }

    override fun payBillCart(cartName: String) =
        requestPayment(dataManager.getBillCartByName(cartName)) { openPaymentUrl(it) }

    override fun transferCardToCard() =
        requestPayment(dataManager.transferCardToCardBlind()) { openPaymentUrl(it) }
}
