/*
 * Presenter that loads four kinds of paged invitee data from DataManager and hands each result
 * list to the view. Every method follows one pattern: take an Rx stream from dataManager, move
 * results onto schedulerProvider.ui(), subscribe with a NetworkObserver built on the current view,
 * and add the subscription to compositeDisposable so it can be disposed along with the others.
 */
package ui.shop.productlist

import app.invitees.MvpView
import user.DeletedInviteesResponse
import app.invitees.model.InviteesRequest
import user.InviteesResponse
import user.PreregisterFriendsResponse
import user.RegisteredByPreRegistrationResponse
import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.ReferralType
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class ProductListPresenter<V : MvpView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager, schedulerProvider, disposable
), ProductListView<V> {
    /**
     * Always requests page 1 of deleted invitees; a null at any level of the response skips the
     * view call.
     */
    override fun loadSlides() {
        compositeDisposable.add(
            dataManager.getDeletedInvitees(1)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<DeletedInviteesResponse>(view) {
                    override fun onSuccess(result: DeletedInviteesResponse?) {
                        result?.data?.content?.items?.let {
                            view?.showDeletedInvitees(it)
                        }
                    }
                })
        )
    }

    override fun loadProducts(pageNumber: Int) {
        compositeDisposable.add(
            dataManager.getRegisteredByPreRegistration(pageNumber)
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<RegisteredByPreRegistrationResponse>(view) {
                    // Reads items straight off the response, with no data wrapper, unlike the
                    // other handlers.
                    override fun onSuccess(result: RegisteredByPreRegistrationResponse?) {
                        result?.items
                            ?.let { view?.showRegisteredInvitees(it) }
                    }
                })
        )
    }

    override fun loadPageItems(pageNumber: Int) {
        compositeDisposable.add(
            dataManager.getPreregisterFriendsPage(
                pageNumber
            )
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<PreregisterFriendsResponse>(view) {
                    override fun onSuccess(result: PreregisterFriendsResponse?) {
                        result?.data?.items?.let {
                            view?.showPreregisterFriends(it)
                        }
                    }
                })
        )
    }

     /**
      * Page size is sent as the string "10", and the refer id is null when type.myReferId is null.
      */
     override fun loadReferralItems(pageNumber: Int, type: ReferralType) {
        compositeDisposable.add(
            dataManager.getLatestInvitees(
                InviteesRequest(
                    pageNumber, "10", type.type,
                    type.myReferId?.id
                ).toQueryMap()
            )
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<InviteesResponse>(view) {
                    // Unlike the other handlers, a null response still reaches the view, as an
                    // empty list, whenever view is set.
                    override fun onSuccess(result: InviteesResponse?) {
                        view?.apply {
                            val list = result?.items ?: emptyList()
                            showInvitees(list)
                        }
                    }
                })
        )

    }

}
