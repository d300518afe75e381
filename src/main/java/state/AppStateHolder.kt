package state

import api.shop.CartResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's shop cart as last answered by the server, shared by every shop screen. Only the
 * shop view model writes it ([updateCart]); screens read it under the names they use.
 */
object AppStateHolder {
    private val cart = MutableStateFlow<CartResponse?>(null)

    val cartResponse: StateFlow<CartResponse?> get() = cart

    val cartState: StateFlow<CartResponse?> get() = cart

    val cartFlow: StateFlow<CartResponse?> get() = cart

    fun cartFlow(): StateFlow<CartResponse?> = cart

    fun updateCart(response: CartResponse?) {
        cart.value = response
    }

    fun clearCart() = updateCart(null)
}
