package app.transaction.presenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Adds no behaviour; all calls are handled by BasePresenter with the given collaborators.
 */
class TransactionPresenterImpl<V>  constructor(
         dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    TransactionPresenter<V> {

}
