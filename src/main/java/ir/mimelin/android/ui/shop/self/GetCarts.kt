/*
 * Hides the navigator's second progress indicator, if a navigator is set, before fetching the shop
 * carts.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.CartResponse

class GetCarts(
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): CartResponse {
        model.navigator?.hideProgress2()
        return model.dataSource.getShopCarts()
    }
}
