/*
 * Checks an invitation id's shape and sends the normalized id to DataManager.updateReferralId. The
 * call runs on the io scheduler and answers on the ui scheduler, where the AddUserIdView either
 * hears that the id was added or sees the server's message.
 */
package adduseridpresenter

import adduserid.AddUserIdView
import api.response.GenericResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import extensions.normalized
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Adds an invitation (refer) id to the user's ids. */
class AddUserIdPresenter<V : AddUserIdView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Letters and digits, 5 to 20 of them. */
    fun isValidId(id: String): Boolean = id.normalized().matches(Regex("[A-Za-z0-9]{5,20}"))

    fun addUserId(id: String) {
        compositeDisposable.add(
            dataManager.updateReferralId(id.normalized())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<GenericResponse>(view) {
                    override fun onSuccess(result: GenericResponse?) {
                        view?.dismissDialog()
                        // Only an explicit success counts. A failed reply shows its info text,
                        // while a failed reply without info, or a null body, shows nothing once
                        // the dialog closes.
                        if (result?.isSuccess == true) view?.onUserIdAdded()
                        else result?.info?.let { view?.showErrorMessage(it, null) }
                    }
                })
        )
    }
}
