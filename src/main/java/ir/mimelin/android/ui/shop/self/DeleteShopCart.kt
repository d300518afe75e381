/*
 * Sends a ready-made cart deletion request through the view model's data source and returns the
 * resulting cart response.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.CartResponse
import api.shop.DeleteShopCartRequest

class DeleteShopCart(
    private val model: ShopViewModel,
    private val request: DeleteShopCartRequest
) {

    suspend operator fun invoke(): CartResponse {
        return model.dataSource.deleteCart(request)
    }
}
