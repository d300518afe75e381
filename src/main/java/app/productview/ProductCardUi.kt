package app.productview

import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.Ui

/** A small product card: picture, title and category; a tap reports the product. */
interface ProductCardUi : Ui {
    fun showProductCard(
        productId: String,
        title: String,
        category: String,
        subCategory: String,
        imageUrl: String?,
        onViewClickListener: (Product) -> Unit,
    )
}
