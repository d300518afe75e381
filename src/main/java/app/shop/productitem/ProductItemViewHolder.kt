/*
 * Binds a ShopItem.ProductItem by wrapping its product in a ListItem.ProductItem, filling the row
 * UI with it and reporting that same wrapper on tap.
 */
package app.shop.productitem

import android.view.ViewGroup

import app.product.ShopItem
import app.product.ShopViewHolder

import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

import ui.titledview.ListItem

internal class ProductItemViewHolder(
    private val ui: ProductItemUi,
    private val onItemClickListener: (ListItem) -> Unit
) : ShopViewHolder<ShopItem.ProductItem>(ui.root) {

    override fun bind(item: ShopItem.ProductItem?, position: Int) {
        // Set on every bind. A null item gets only these layout params and keeps its previous
        // content and click listener.
        ui.root.layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

        item?.let {  d ->
            val item = ListItem.ProductItem(d.product)
            ui.bind(item)
            ui.root.setOnClickListener {
               onItemClickListener(item)
            }
        }
    }
}
