package app.network

import app.payment2.PaymentView
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Observer of one API request that reports to the view it is given. [showLoading] puts the
 * view in its loading state when the request starts (these views do that in hideProgress2),
 * [dismissOnResponse] ends it before [onSuccess] runs, and a failure always ends it and, with
 * [displayError], is shown on the view.
 */
abstract class NetworkObserver<T>(
    view: PaymentView?,
    showLoading: Boolean = true,
    private val displayError: Boolean = true,
    private val dismissOnResponse: Boolean = true,
) : DisposableObserver<T>() {

    private val reportView = view
    private val loadingShown = showLoading

    open fun onSuccess(result: T?) {}

    override fun onStart() {
        if (loadingShown) reportView?.hideProgress2()
    }

    override fun onNext(t: T) {
        if (dismissOnResponse) reportView?.dismissDialog()
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        reportView?.dismissDialog()
        if (displayError) reportView?.showApiError(e.toApiError())
    }

    override fun onComplete() {}
}
