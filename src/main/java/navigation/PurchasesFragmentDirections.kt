/*
 * Builds the two actions out of my purchases and the wish list, each a ShopDirections pairing an
 * action id with a new Bundle filled under fixed keys.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.shop.product.ShopDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/** Where my purchases and the wish list lead. */
object PurchasesFragmentDirections {
    fun actionPurchasesFragmentToShop(productType: String, storeId: String, fromCart: Boolean): NavDirections =
        ShopDirections(R.id.action_transactionFragment_to_storeFragment, Bundle().apply {
            putString("productType", productType)
            putString("storeId", storeId)
            putBoolean("fromCart", fromCart)
        })

    fun actionPurchasesFragmentToProduct(fromBackStack: Boolean, product: Product): NavDirections =
        ShopDirections(R.id.action_transactionFragment_to_productFragment, Bundle().apply {
            putBoolean("fromBackStack", fromBackStack)
            // putSerializable stores the whole product by Java serialization, so the destination
            // gets a copy of the object rather than an id.
            putSerializable("product", product)
        })
}
