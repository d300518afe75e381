package refundreason

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the refund reason step; the step itself only passes the chosen reason on, so it has
 * no calls of its own beyond the base presenter's.
 */
class ReasonPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable)
