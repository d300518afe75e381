package mycardspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import models.IbanItem

/** The my-cards tab's presenter: the payment steps of the cards it shows, and the user's IBANs. */
class MyCardsPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The IBANs on the user's profile, read from the server (the stored user is refreshed too). */
    fun loadIbans(show: (List<IbanItem>) -> Unit) =
        subscribe(dataManager.fetchUserInfo()) { response ->
            response.user?.let { dataManager.saveUser(it) }
            show(response.user?.ibans.orEmpty())
        }

    /** Removes [iban] from the user's profile; [done] runs once the server has. */
    fun deleteIban(iban: String, done: () -> Unit) =
        subscribe(dataManager.deleteBankAccount(iban)) { if (it.isSuccess) done() }
}
