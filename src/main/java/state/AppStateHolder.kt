package state

import api.shop.CartResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's shop cart as last answered by the server, shared by every shop screen. Only the
 * shop view model writes it ([updateCart]); screens read [cartResponse].
 */
object AppStateHolder {
    val cartResponse = MutableStateFlow<CartResponse?>(null)

    fun updateCart(response: CartResponse?) {
        cartResponse.value = response
    }

    fun clearCart() {
        cartResponse.value = null
    }
}
