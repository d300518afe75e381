/*
 * Builds a cart update request from a product's id, a selection flag, extra text and required
 * fields, then sends it through the view model's data source.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import api.shop.CartResponse
import api.shop.ShopCartRequest

class AddToCartRequest(
    private val product: Product,
    private val isSelected: Boolean,
    private val extraInfo: String,
    private val requiredFields: ArrayList<Product.RequiredField>,
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): CartResponse {
        // Only the product's id goes into the request.
        val cartRequest = ShopCartRequest(
            product.id, isSelected,
            extraInfo, requiredFields
        )
        return model.dataSource.updateCart(cartRequest)
    }
}
