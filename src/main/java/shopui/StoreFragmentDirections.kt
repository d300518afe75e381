/*
 * Builds the navigation actions that leave the store page, each wrapping an action id and its
 * argument Bundle in ShopDirections.
 */
package shopui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.shop.product.ShopDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/** Where the store page leads. */
object StoreFragmentDirections {
    fun actionStoreFragmentToProductFragment(fromBackStack: Boolean, product: Product): NavDirections =
        ShopDirections(R.id.action_storeFragment_to_productFragment, Bundle().apply {
            putBoolean("fromBackStack", fromBackStack)
            // The product goes into the Bundle as a Serializable.
            putSerializable("product", product)
        })

    /**
     * The cart action passes an empty Bundle.
     */
    fun actionStoreFragmentToCartFragment(): NavDirections =
        ShopDirections(R.id.action_storeFragment_to_cartFragment, Bundle())
}
