/*
 * Feeds the profile edit screen. loadUserInfo first shows the stored user and phone, then fetches
 * the user from the server, stores it and shows it again. getCurrentUser only reads the stored
 * user and makes no network call.
 */
package edituserpresenter

import api.response.UserInfoResponse
import app.network.NetworkObserver
import app.profile.edit.EditProfilePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import user.PhoneUserCallback
import user.User

/** Edits the user's profile: the stored user at once, the server's when it comes, then the update. */
class EditUserInfoPresenter<V : PhoneUserCallback>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : EditProfilePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun getCurrentUser(): User? = dataManager.getUser()

    fun loadUserInfo() {
        // Stored data is shown before the request, so the screen fills without waiting; the stored
        // user may be null here.
        view?.onUserPhone(dataManager.getUser(), dataManager.getPhone())
        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<UserInfoResponse>(view, false) {
                    override fun onSuccess(result: UserInfoResponse?) {
                        // A missing response or user leaves both the stored user and the screen as
                        // they were.
                        val user = result?.user ?: return
                        dataManager.saveUser(user)
                        view?.onUserPhone(user, dataManager.getPhone())
                    }
                })
        )
    }
}
