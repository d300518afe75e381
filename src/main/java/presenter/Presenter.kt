package presenter

import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest

/**
 * Buys a charge code: loads the operators' prices, then pays for the chosen one.
 */
interface Presenter<V> : mvp.Presenter<V> {
    /** Loads the operators and their prices. */
    fun start()

    fun requestTopUp(request: MobileTopUpTransactionRequest)
}
