/*
 * Presenter for identity verification: showPhoneNumber passes the stored phone to the view, and
 * loadPicGuide fetches and shows the picture-guide markup.
 */
package app.verification

import database.DataManager
import app.network.NetworkObserver
import app.phone.PhoneListener
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import ir.mimelin.android.Base
import markup.Markup
import io.reactivex.rxjava3.disposables.CompositeDisposable

class IdentityVerificationPresenterImpl<V : PhoneListener> (
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), IdentityVerificationPresenter<V> {

    override fun loadPicGuide() {
        if (view != null) view!!.hideProgress2()
        val base = Base.instance as Base
        // The subscription joins compositeDisposable, so disposing that container cancels the
        // request; the result arrives on the UI scheduler, and the observer shows no loading of
        // its own.
        compositeDisposable.add(
            dataManager.fetchMarkup("identityVerificationPicGuide")
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<Markup?>(view, showLoading = false) {
                    override fun onSuccess(result: Markup?) {
                        if (view != null) view!!.dismissDialog()
                        // dismissDialog runs before this check on every success callback; markups
                        // reach the view only for a non-null, successful response whose data and
                        // items are present.
                        if (result != null && result.isSuccess && result.data != null) {
                            result.data?.items?.let { view?.showMarkups(it) }
                        }
                    }
                })
        )
    }

    override fun showPhoneNumber() {
        if (view != null) view!!.submitPhone(dataManager.getPhone())
    }
}
