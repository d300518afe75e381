package app.network

import app.payment2.PaymentView

/**
 * [ApiObserver] with the default progress and error display.
 */
abstract class ResultObserver<T>(view: PaymentView?) : ApiObserver<T>(view)
