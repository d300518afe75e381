package app.network

import app.payment2.PaymentView

/**
 * [NetworkCallback] whose response goes to [onResult].
 */
abstract class ApiCallback<T>(view: PaymentView?) : NetworkCallback<T>(view) {

    abstract fun onResult(result: T?)

    override fun onResponse(result: T?) = onResult(result)
}
