/*
 * Builds ShopDirections for the two exits of the special-fields form: the cart with no arguments,
 * or the details of one cart.
 */
package shopnav

import android.os.Bundle
import androidx.navigation.NavDirections
import app.shop.product.ShopDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart

/** Where the special-fields form leads. */
object SpecialFieldFragmentDirections {
    fun actionSpecialFieldFragmentToCartFragment(): NavDirections =
        ShopDirections(R.id.action_specialFieldFragment_to_cartFragment, Bundle())

    fun actionSpecialFieldFragmentToCartDetailsFragment(cart: Cart): NavDirections =
        ShopDirections(R.id.action_specialFieldFragment_to_cartDetails, Bundle().apply {
            // The cart is stored serialized under the key "cart".
            putSerializable("cart", cart)
        })
}
