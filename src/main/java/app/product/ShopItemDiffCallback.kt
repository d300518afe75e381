/*
 * Tells DiffUtil how to match shop list entries: products by itemId, and any two pre-invoice
 * entries as one.
 */
package app.product

import androidx.recyclerview.widget.DiffUtil

object ShopItemDiffCallback : DiffUtil.ItemCallback<ShopListItem>() {

    /**
     * Always false, so every matched entry is rebound on each submitted list.
     */
    override fun areContentsTheSame(oldItem: ShopListItem, newItem: ShopListItem): Boolean = false

    override fun areItemsTheSame(oldItem: ShopListItem, newItem: ShopListItem): Boolean {

        return when (oldItem) {
            is ShopListItem.PreInvoiceListItem -> {
                newItem is ShopListItem.PreInvoiceListItem
            }

            is ShopListItem.ProductListItem -> {
                newItem is ShopListItem.ProductListItem && newItem.productItem.itemId == oldItem.productItem.itemId
            }
        }
    }

}
