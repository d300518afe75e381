/*
 * Fetches the cart transactions in one call through the view model's data source.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.CartTransactionsResponse

class GetMyPurchases(
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): CartTransactionsResponse {
        return model.dataSource.getCartTransactions()
    }
}
