package app.network

import app.payment2.PaymentView

/**
 * Entry points for suspending API calls made by view models and paging sources; each runs the
 * call through [app.network.safeApiCall].
 */
object NetworkCall {

    suspend fun <T> safeApiCall(navigator: PaymentView?, call: suspend () -> T): Result<T> =
        app.network.safeApiCall(navigator = navigator, call = call)

    /**
     * With [showLoading], the view shows its loading state while the call runs.
     */
    suspend fun <T> safeApiCall(view: PaymentView?, showLoading: Boolean, call: suspend () -> T): Result<T> {
        if (showLoading) view?.hideProgress2()
        val result = app.network.safeApiCall(navigator = view, call = call)
        if (showLoading) view?.dismissDialog()
        return result
    }

    suspend fun <T> execute(
        navigator: PaymentView? = null,
        view: PaymentView? = null,
        call: suspend () -> T,
    ): Result<T> = app.network.safeApiCall(navigator = navigator ?: view, call = call)
}
