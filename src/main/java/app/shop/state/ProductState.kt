package app.shop.state

import ir.mimelin.android.data.model.api.shop.Product

/** The related-products part of the product page. */
interface ProductState {
    /**
     * Shows [related] under [relatedLabel], in the given colours where set; with
     * [hasMoreRelatedProducts] a "see all" button leads to the listing of [query].
     */
    fun setRelatedProducts(
        related: List<Product>,
        relatedLabel: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
        hasMoreRelatedProducts: Boolean,
        query: String,
    )
}
