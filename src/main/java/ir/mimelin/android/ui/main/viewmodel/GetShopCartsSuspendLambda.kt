/*
 * Suspend call that loads the shop carts through the view model's API service.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.shop.CartResponse

class GetShopCartsSuspendLambda(private val model: MainViewModel) {
    suspend operator fun invoke(): CartResponse = model.apiService.getShopCarts()
}
