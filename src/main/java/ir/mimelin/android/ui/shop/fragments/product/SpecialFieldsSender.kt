/*
 * Sends one cart item intent like ProductSender, except that an empty special fields value from
 * source is sent as null, so the item carries either non-empty fields or none.
 */
package ir.mimelin.android.ui.shop.fragments.product

import shopintent.CartRequest
import ir.mimelin.android.data.model.api.shop.Product

class SpecialFieldsSender(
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
                specialFields = source.specialFields?.takeIf { it.isNotEmpty() },
                productType = source.productType
            )
        )
    }
}
