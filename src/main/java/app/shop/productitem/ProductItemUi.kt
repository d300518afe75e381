package app.shop.productitem

import app.shop.items.ItemDelegate
import ui.titledview.ListItem

/** A product row: picture, title, store, price and colours. */
interface ProductItemUi : ItemDelegate<ListItem.ProductItem>
