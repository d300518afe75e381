/*
 * Builds the navigation actions that lead from the showcase listing to a product page or a store
 * page, packing each destination's arguments into a Bundle.
 */
package moreitems

import android.os.Bundle
import androidx.navigation.NavDirections
import app.shop.product.ShopDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/** Where a shop listing leads. */
object MoreShopItemsFragmentDirections {
    fun actionProduct(fromBackStack: Boolean, product: Product): NavDirections =
        ShopDirections(R.id.action_showcaseFragment_to_productFragment, Bundle().apply {
            // The destination reads each argument by these exact keys.
            putBoolean("fromBackStack", fromBackStack)
            putSerializable("product", product)
        })

    fun actionStore(productType: String, storeId: String, fromCart: Boolean): NavDirections =
        ShopDirections(R.id.action_showcaseFragment_to_storeFragment, Bundle().apply {
            putString("productType", productType)
            putString("storeId", storeId)
            putBoolean("fromCart", fromCart)
        })
}
