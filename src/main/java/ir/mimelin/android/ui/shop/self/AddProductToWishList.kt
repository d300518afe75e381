/*
 * Adds a product to the wishlist through the view model's data source, using the product section's
 * title.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.ShopSectionType
import api.shop.WishlistUpdateResponse

class AddProductToWishList(
    private val productId: String?,
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): WishlistUpdateResponse? {
        // A null id sends no request and returns null.
        return if (productId == null) {
            null
        } else model.dataSource.addToWishlist(ShopSectionType.PRODUCT.title, productId)
    }
}
