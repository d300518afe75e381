/*
 * Binds one store card, setting alternating side margins from its position and forwarding taps
 * with the item.
 */
package app.product

import android.view.Gravity
import app.shop.ui.ShopCardView
import app.ui.widgets.LayoutParamsFactory

class ShopStoreViewHolder(
    private val shopStoreItemView: ShopCardView,
    private val onItemClick: (ShopItem) -> Unit,
) :
    ShopViewHolder<ShopItem.StoreFormItem>(shopStoreItemView.root) {

    override fun bind(item: ShopItem.StoreFormItem?, position: Int) {
        // Even positions get 4dp start and 16dp end, odd ones the reverse; position 3 gives start
        // 16f and end 4f.
        shopStoreItemView.root.layoutParams = LayoutParamsFactory.create(
            width = LayoutParamsFactory.matchParent(), height = LayoutParamsFactory.wrapContent(), gravity = Gravity.CENTER,
            start = if (position % 2 == 0) 4f else 16f,
            top = 16f,
            end = if (position % 2 == 0) 16f else 4f,
            bottom = 16f,
        )
        // Missing store fields are shown as empty strings, and a tap on a null item does nothing.
        shopStoreItemView.bind(
            title = item?.store?.title ?: "",
            icon = item?.store?.icon ?: "",
            id = item?.store?.shopId ?: ""
        ) {
            item?.let { onItemClick(it) }
        }
    }
}
