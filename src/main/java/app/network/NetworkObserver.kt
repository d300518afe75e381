package app.network

import app.payment2.PaymentView

/**
 * [ApiObserver] that shows the view's loading state unless [showLoading] is false.
 */
abstract class NetworkObserver<T>(view: PaymentView?, showLoading: Boolean = true) :
    ApiObserver<T>(view, displayProgress = showLoading)
