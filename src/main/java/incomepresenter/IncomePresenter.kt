package incomepresenter

import app.presenter.BasePresenter
import app.presenter2.MvpPresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The income tab host: once its tabs are set up it refreshes the stored user, whose balance and
 * refer ids the tabs show.
 */
class IncomePresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    fun onViewPrepared() =
        subscribe(dataManager.fetchUserInfo()) { response ->
            (view as? app.payment2.PaymentView)?.dismissDialog()
            response.user?.let { dataManager.saveUser(it) }
        }
}
