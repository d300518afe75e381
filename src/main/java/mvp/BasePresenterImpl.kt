/*
 * Extends BasePresenter with public functions that return its data manager, scheduler provider,
 * composite disposable and view.
 */
package mvp

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * [BasePresenter] for the presenters that reach its parts through accessors.
 */
open class BasePresenterImpl<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun api(): DataManager = dataManager

    fun scheduler(): SchedulerProvider = schedulerProvider

    /**
     * This can return null, so callers must check before using the view.
     */
    fun view(): V? = view

    fun compositeDisabled(): CompositeDisposable = compositeDisposable
}
