/*
 * Fetches the available banks through the base presenter's subscribe helper and passes them, with
 * the server's disclaimer, to the view.
 */
package sourcebank

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The source-bank picker's presenter: the banks come from the server's available-banks list.
 */
class SelectSourceBankPresenter<V : BankListView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), Presenter<V> {

    override fun loadData() {
        subscribe(dataManager.getAvailableBanks()) { result ->
            view?.dismissDialog()
            // A null bank list becomes empty, and the disclaimer is passed on unchanged, null
            // included.
            view?.showBanks(result.data.orEmpty(), result.disclaimer)
        }
    }
}
