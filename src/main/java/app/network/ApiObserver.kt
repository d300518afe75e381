package app.network

import app.payment2.PaymentView

/**
 * [NetworkCallback] whose response goes to [onSuccess].
 */
abstract class ApiObserver<T>(
    view: PaymentView?,
    displayProgress: Boolean = true,
    displayError: Boolean = true,
) : NetworkCallback<T>(view, displayProgress, displayError) {

    open fun onSuccess(result: T?) {}

    override fun onResponse(result: T?) = onSuccess(result)
}
