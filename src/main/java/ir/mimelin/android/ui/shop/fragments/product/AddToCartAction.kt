/*
 * Handles an add-to-cart tap on the product screen as a no-argument function object. It first
 * stores the matching color on the view model's selected product. It then takes one of three
 * paths: ask the user to pick a color, send a cart item intent through the view model inside the
 * fragment's lifecycle scope, or, when the product already has a count, open the cart once the
 * view runs the posted task.
 */
package ir.mimelin.android.ui.shop.fragments.product

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.shop.product.ProductFragmentDirections
import shopintent.CartRequest
import ir.mimelin.android.data.model.api.shop.Product
import state.AppStateHolder

class AddToCartAction(
    private val fragment: ProductFragment,
    private val colorName: String?,
    private val product: Product,
    private val quickAdd: Boolean,
) : () -> Unit {
    override fun invoke() {

        // Opens the cart only when the shared cart response holds a cart whose shop id matches the
        // product's store id; a missing response or cart list returns without navigating.
        fun openCartIfShopMatches(product: Product) {
            val response = AppStateHolder.cartResponse.value ?: return
            val carts = response.data?.carts ?: return
            val valid = carts.find { it.shopId == product.store?.shopId } != null
            if (valid) {
                fragment.findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentToCartFragment()
                )
            }
        }

        fragment.progress.show()
        // A null colorName matches no color, so any earlier selection is kept.
        val color = fragment.viewModel.selectedProduct.value.colors.find { it.colorName == colorName }
        if (color != null) {
            fragment.viewModel.selectedProduct.value.userSelectedColors = listOf(color)
        }
        when {
            colorName == null && fragment.viewModel.selectedProduct.value.colors.isNotEmpty() -> {
                fragment.showInfoResource(ir.mimelin.android.R.string.msg_please_select_one_color)
                return
            }
            product.selectedCount == 0 -> fragment.lifecycleScope.launchWhenCreated {
                fragment.viewModel.intents.send(
                    CartRequest.Item(
                        product = product,
                        quickAdd = quickAdd,
                        colorName = colorName,
                        specialFields = product.specialFields,
                        productType = product.productType
                    )
                )
            }
            else -> {
                fragment.progress.show()
                fragment.requireView().post { openCartIfShopMatches(product) }
            }
        }
    }
}
