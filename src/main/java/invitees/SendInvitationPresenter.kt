/*
 * Loads the user's refer ids through DataManager's getMyReferIds, then closes the view's dialog
 * and passes the ids to the view.
 */
package invitees

import app.mvp.invitees.InviteeListMvpPresenter
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.SendInvitationView

/** The invitation screen: the refer ids the invitation can carry. */
class SendInvitationPresenter<V : SendInvitationView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InviteeListMvpPresenter<V> {

    override fun loadInviteeList() =
        subscribe(dataManager.getMyReferIds()) { response ->
            view?.dismissDialog()
            // A reply without data still reaches the view, as an empty list, so the screen always
            // gets a list.
            view?.showInvitees(response.data ?: ArrayList())
        }
}
