package cart

import api.shop.CartResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's current cart as last loaded, shared by the views that show cart counts. The cart
 * screens publish each cart they receive into [cartFlow]; null until one is loaded.
 */
object CartState {
    val cartFlow = MutableStateFlow<CartResponse?>(null)
}
