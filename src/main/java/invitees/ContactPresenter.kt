package invitees

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.ui.income.tabs.invitees.view.ContactView
import user.PreregisterFriendsRequest
import user.PreregisterFriendsResponse

/** Pre-registers the contacts the user picked as their invitees. */
class ContactPresenter<V : ContactView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The friends pre-registered so far (the first [PAGE_SIZE]), and how many there are. */
    fun loadPreregisteredFriends() =
        subscribe(dataManager.getPreregisterFriendsPage(0, PAGE_SIZE)) { response ->
            view?.dismissDialog()
            val items = response.data?.items.orEmpty()
            view?.showPreregisterFriendsResponse(PreregisterFriendsResponse.Result(items))
            view?.showInviteeCount(items.size)
        }

    /** Sends the picked numbers; the view gets the accepted and the refused ones. */
    fun submit(request: PreregisterFriendsRequest) =
        subscribe(dataManager.submitPreregisterFriends(request)) { response ->
            view?.dismissDialog()
            view?.showInviteResults(
                response.data?.successful ?: ArrayList(),
                response.data?.unsuccessful ?: ArrayList(),
            )
        }

    companion object {
        const val PAGE_SIZE = 100
    }
}
