/*
 * Fetches one cart transaction, chosen by the given transaction id, through the view model's data
 * source.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.CartTransactionResponse

class GetPurchases(
    private val model: ShopViewModel,
    private val transactionId: String
) {

    suspend operator fun invoke(): CartTransactionResponse {
        return model.dataSource.getCartTransaction(transactionId)
    }
}
