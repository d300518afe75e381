/*
 * Wraps one item's id and selection flag in a cart request and returns the API service's cart
 * response.
 */
package ir.mimelin.android.ui.main.viewmodel

import api.shop.CartResponse
import api.shop.ShopCartRequest

suspend fun addToCartCoroutine(itemId: String, selected: Boolean, model: MainViewModel): CartResponse {
    val request = ShopCartRequest(itemId = itemId, selected = selected)
    return model.apiService.updateCart(request = request)
}
