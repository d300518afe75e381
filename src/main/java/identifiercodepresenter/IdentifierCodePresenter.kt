/*
 * Shows the user's identifier in two steps. First it shows the stored user's identifier, if there
 * is one. Then fetchUserInfo runs on the io scheduler and, on the ui scheduler, saves the fetched
 * user and shows its identifier again. The subscription is added to compositeDisposable, so
 * disposing that container cancels it.
 */
package identifiercodepresenter

import api.response.UserInfoResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import identifiercode.IdentifierCodeView
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The user's identifier code: the stored one at once, then the server's. */
class IdentifierCodePresenter<V : IdentifierCodeView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadIdentifier() {
        dataManager.getUser()?.identifier?.let { view?.showIdentifier(it) }
        compositeDisposable.add(
            dataManager.fetchUserInfo()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<UserInfoResponse>(view) {
                    override fun onSuccess(result: UserInfoResponse?) {
                        view?.dismissDialog()
                        // A reply without a user stops here, which leaves the stored user and the
                        // identifier on screen as they were.
                        val user = result?.user ?: return
                        dataManager.saveUser(user)
                        user.identifier?.let { view?.showIdentifier(it) }
                    }
                })
        )
    }
}
