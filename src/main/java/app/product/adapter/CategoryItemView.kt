/*
 * Category cell contract: a settable click action and a bind for loading or loaded content.
 */
package app.product.adapter

import api.shop.ShopType
import splitties.views.dsl.core.Ui

interface CategoryItemView : Ui {
    var onClickAction: () -> Unit
    fun bind(isLoading: Boolean, iconUrl: String?, title: String?, productType: ShopType)
}
