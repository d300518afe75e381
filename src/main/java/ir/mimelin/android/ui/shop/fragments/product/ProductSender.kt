/*
 * Sends one cart item intent to the product view model's intent channel; the item itself comes
 * from product, while special fields and product type are read from source, which may be a
 * different product.
 */
package ir.mimelin.android.ui.shop.fragments.product

import shopintent.CartRequest
import ir.mimelin.android.data.model.api.shop.Product

class ProductSender(
    private val fragment: ProductFragment,
    private val product: Product,
    private val quickAdd: Boolean,
    private val colorName: String?,
    private val source: Product,
) {
    suspend operator fun invoke() {
        fragment.viewModel.intents.send(
            CartRequest.Item(
                product = product,
                quickAdd = quickAdd,
                colorName = colorName,
                specialFields = source.specialFields,
                productType = source.productType
            )
        )
    }
}
