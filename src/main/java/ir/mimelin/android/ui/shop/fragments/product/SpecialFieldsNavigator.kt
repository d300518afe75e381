/*
 * Opens the special fields screen for the cart that belongs to the selected product's shop,
 * reading the shared cart response. It returns without navigating when the response, its carts or
 * a matching cart is missing, or when that cart does not report special fields.
 */
package ir.mimelin.android.ui.shop.fragments.product

import androidx.navigation.fragment.findNavController
import app.shop.product.ProductFragmentDirections
import state.AppStateHolder

class SpecialFieldsNavigator(private val fragment: ProductFragment) {
    suspend fun emit(flag: Boolean) {
        val response = AppStateHolder.cartResponse.value ?: return
        val carts = response.data?.carts ?: return
        val cart = carts.find { it.shopId == fragment.selectedProduct?.store?.shopId } ?: return
        if (cart.hasSpecialFields == true) {
            fragment.findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToSpecialFieldsFragment(cart)
            )
        }
    }
}
