package presenters

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.BillFinesMvpPresenter

/**
 * The top-up and internet host's presenter: the payment steps, and the profits the user earns on
 * each kind of purchase (getPaymentInfo).
 */
class MobileNetPresenter(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<Any>(dataManager, schedulerProvider, compositeDisposable), BillFinesMvpPresenter {

    /** The profit of a flight ticket purchase, from the saved profit rules; null before they are known. */
    fun generalProfits(): profit.TicketProfits? = dataManager.getGeneralProfits()?.let { profit.TicketProfits.of(it) }

    /** The saved profit rules, for the fines screen's profit card; null before they are known. */
    override fun getGeneralProfits() = dataManager.getGeneralProfits()
}
