/*
 * Shows the stored user at once, then refreshes it from the server. A successful reply is saved
 * through the DataManager before the callback gets it again. The request runs on the io scheduler
 * and delivers on the ui scheduler. Its disposable goes into the shared CompositeDisposable, so
 * clearing that cancels it.
 */
package useraccountpresenter

import api.response.UserInfoResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import user.User

/** The user's account: loads it from the server and stores it. */
class UserAccountPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * onLoaded may run twice: first with the stored copy, possibly null, then with the fetched
     * user. A failed or empty reply leaves only the first call.
     */
    fun loadAccount(onLoaded: (User?) -> Unit) {
        onLoaded(dataManager.getUser())
        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<UserInfoResponse>(view as? app.payment2.PaymentView) {
                    override fun onSuccess(result: UserInfoResponse?) {
                        (view as? app.payment2.PaymentView)?.dismissDialog()
                        // With no result or user it returns before saving, so the stored copy
                        // stays and onLoaded is not called again.
                        val user = result?.user ?: return
                        // Saving comes before the callback, so anything it triggers reads the new
                        // copy.
                        dataManager.saveUser(user)
                        onLoaded(user)
                    }
                })
        )
    }
}
