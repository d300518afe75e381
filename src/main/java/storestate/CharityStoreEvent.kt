package storestate

import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest

/**
 * Requests of the charity store page: its info, its products and a free-amount donation.
 */
sealed class CharityStoreEvent {
    data class LoadStore(val storeId: String) : CharityStoreEvent()
    data class LoadProducts(val storeId: String) : CharityStoreEvent()
    data class SubmitDonation(val request: CharityTransactionRequest) : CharityStoreEvent()
}
