/*
 * Shows related products on the product screen after dropping the product opened from the
 * fragment's arguments; a null list changes nothing.
 */
package ir.mimelin.android.ui.shop.fragments.product

import ir.mimelin.android.data.model.api.shop.Product

class RelatedProductsLoader(private val fragment: ProductFragment) {
    suspend operator fun invoke(it: List<Product>?) {
        if (it != null) {
            val relatedProducts = it.filter { p -> p.id != fragment.args.info.id }
            fragment.ui.productState.setRelatedProducts(
                related = relatedProducts,
                relatedLabel = fragment.getString(ir.mimelin.android.R.string.related_products),
                null,
                null,
                hasMoreRelatedProducts = relatedProducts.size > 5,
                ""
            )
        }
    }
}
