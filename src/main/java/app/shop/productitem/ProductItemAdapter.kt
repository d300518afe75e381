/*
 * Specializes ItemAdapter for ListItem.ProductItem rows, passing the row UI and the click callback
 * on to it unchanged.
 */
package app.shop.productitem

import ui.titledview.ListItem

import app.shop.items.ItemAdapter

internal class ProductItemAdapter(
    ui: ProductItemUi, onItemClickListener: (ListItem) -> Unit
) : ItemAdapter<ListItem.ProductItem, ProductItemUi>(ui,onItemClickListener)
