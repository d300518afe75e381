/*
 * Declares the product-row delegate as an ItemDelegate over ListItem.StoreItem, adding no members
 * of its own.
 */
package app.shop.productitem

import ui.titledview.ListItem

import app.shop.items.ItemDelegate

interface ProductItemDelegate : ItemDelegate<ListItem.StoreItem>
