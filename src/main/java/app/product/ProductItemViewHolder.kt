/*
 * Binds a ShopItem.ProductItem to a ShopProductsItemView and forwards count changes and card
 * clicks to the callbacks given at construction. Layout params of 8F on each side are reset on
 * every bind. When item is null only that reset happens, and the view keeps whatever product and
 * listeners it last had.
 */
package app.product

import android.view.Gravity
import api.shop.ShopType
import app.ui.widgets.LayoutParamsFactory
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ShopProductsItemView

class ProductItemViewHolder(
    private val shopProductsItemView: ShopProductsItemView,
    private val productType: ShopType,
    private val onItemClick: (ShopItem) -> Unit,
    private val onProductCountChangeListener: (Product, isIncrease: Boolean) -> Unit
) : ShopViewHolder<ShopItem.ProductItem>(shopProductsItemView) {

    override fun bind(item: ShopItem.ProductItem?, position: Int) {
        shopProductsItemView.layoutParams = LayoutParamsFactory.create(
            LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent(), Gravity.NO_GRAVITY,
            start = 8F, top = 8F, end = 8F, bottom = 8F
        )
        item?.let {
            shopProductsItemView.bind(
                product = item.product,
                productType = productType,
                setOnCountChangeListener = { _, isIncrease ->
                    onProductCountChangeListener.invoke(item.product, isIncrease)
                }
            )
            shopProductsItemView.setOnCardClickListener {
                onItemClick.invoke(item)
                shopProductsItemView.setOnShopItemsClickListener()
            }
        }
    }
}
