/*
 * Fetches the user's info to list the saved numbers, and removes one number through the server.
 * Both calls run on the io scheduler, deliver their replies on the ui one, and are added to the
 * shared CompositeDisposable. A delete reply either carries the remaining list or leads to a fresh
 * fetch.
 */
package numberspresenter

import api.response.UserInfoResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import numbers.NumbersView
import user.FavoriteNumbersResponse

/** The user's saved (favourite) numbers: loads them and removes one. */
class NumbersPresenter<V : NumbersView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadNumbers() {
        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<UserInfoResponse>(view) {
                    override fun onSuccess(result: UserInfoResponse?) {
                        view?.dismissDialog()
                        // A null reply, a missing user or a missing favourite list all show as an
                        // empty list.
                        view?.showNumbers(result?.user?.favoriteNumbers.orEmpty())
                    }
                })
        )
    }

    fun deleteNumber(number: String) {
        compositeDisposable.add(
            dataManager.deleteFavoriteNumber(number)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<FavoriteNumbersResponse>(view) {
                    override fun onSuccess(result: FavoriteNumbersResponse?) {
                        view?.dismissDialog()
                        // When the delete reply carries the remaining numbers they are shown
                        // directly; otherwise loadNumbers fetches the list again, which starts a
                        // second request.
                        result?.data?.numbers?.let { view?.showNumbers(it) } ?: loadNumbers()
                    }
                })
        )
    }
}
