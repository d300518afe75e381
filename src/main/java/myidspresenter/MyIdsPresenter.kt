/*
 * Fetches the user's refer ids from the data manager, closes the attached view's dialog and then
 * hands the ids to that view, if one is attached.
 */
package myidspresenter

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import myids.MyIdsView

/** The user's refer ids. */
class MyIdsPresenter<V : MyIdsView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadIds() =
        subscribe(dataManager.getMyReferIds()) { response ->
            view?.dismissDialog()
            // When the response has no data, an empty list is passed on instead.
            view?.showIds(response.data ?: ArrayList())
        }
}
