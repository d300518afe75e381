/*
 * Fetches the identity verification status on the io scheduler and hands it to the caller's
 * onLoaded on the ui scheduler. The view is used only when it is a PaymentView: it is passed to
 * NetworkObserver and has its dialog dismissed. A view of any other type gets no calls from here.
 */
package identityverificationpresenter

import app.network.NetworkObserver
import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

/** Loads the user's verification status before the verification screens open. */
class IdentityVerificationActivityPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadStatus(onLoaded: (IdentityVerificationResponse?) -> Unit) {
        compositeDisposable.add(
            dataManager.getIdentityVerification()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : NetworkObserver<IdentityVerificationResponse>(view as? app.payment2.PaymentView) {
                    override fun onSuccess(result: IdentityVerificationResponse?) {
                        (view as? app.payment2.PaymentView)?.dismissDialog()
                        onLoaded(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // After a failure onLoaded receives null, and a successful but empty reply
                        // can also be null, so a caller cannot tell the two apart by the value
                        // alone.
                        onLoaded(null)
                    }
                })
        )
    }
}
