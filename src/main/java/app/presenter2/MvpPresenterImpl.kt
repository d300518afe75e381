/*
 * Generic presenter built on BasePresenter with the data manager, scheduler provider and
 * disposable bag. Its resetForm only defers to the base implementation.
 */
package app.presenter2

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MvpPresenterImpl<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    override fun resetForm() {
        super.resetForm()
    }

}
