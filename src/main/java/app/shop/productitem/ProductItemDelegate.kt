package app.shop.productitem

import ui.titledview.ListItem

import app.shop.items.ItemDelegate

/**
 * Delegate type for this package, bound to ListItem.StoreItem.
 */
internal interface ProductItemDelegate : ItemDelegate<ListItem.StoreItem>
