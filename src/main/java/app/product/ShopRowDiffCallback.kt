/*
 * Tells DiffUtil how to match paging rows by the kind of their itemModels. areItemsTheSame pairs
 * rows only by kind, so identity comes from kind and order. areContentsTheSame compares one key
 * per kind to decide whether a paired row must be rebound.
 */
package app.product

import androidx.recyclerview.widget.DiffUtil

object ShopRowDiffCallback : DiffUtil.ItemCallback<ShopPagingData>() {

    override fun areContentsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData): Boolean {
        // Binding to a local val lets the old side smart-cast in each branch. The new side is
        // checked with is before its cast, so the cast cannot fail and a kind mismatch gives
        // false.
        return when (val oldItemModels = oldItem.itemModels) {
            is ShopItem.UrlItem -> {
                newItem.itemModels is ShopItem.UrlItem && (newItem.itemModels as ShopItem.UrlItem).url == oldItemModels.url
            }
            is ShopItem.StoreItem -> {
                // Stores are compared by shopId only, so changes to other store fields do not
                // rebind the row.
                newItem.itemModels is ShopItem.StoreItem && (newItem.itemModels as ShopItem.StoreItem).store.shopId == oldItemModels.store.shopId
            }
            is ShopItem.SpaceItem -> {
                // A space row has no data, so any two space rows are equal.
                newItem.itemModels is ShopItem.SpaceItem
            }
            is ShopItem.ProductItem ->{
                newItem.itemModels is ShopItem.ProductItem && (newItem.itemModels as ShopItem.ProductItem).product.id == oldItemModels.product.id
            }
            is ShopItem.IntItem ->{
                // For example, counts 3 and 3 match, while 3 and 4 make DiffUtil rebind the row.
                newItem.itemModels is ShopItem.IntItem && (newItem.itemModels as ShopItem.IntItem).count == oldItemModels.count
            }
            is ShopItem.StoreSummaryItem ->{
                newItem.itemModels is ShopItem.StoreSummaryItem && (newItem.itemModels as ShopItem.StoreSummaryItem).store.shopId == oldItemModels.store.shopId
            }
            is ShopItem.TitleItem ->{
                newItem.itemModels is ShopItem.TitleItem && (newItem.itemModels as ShopItem.TitleItem).text == oldItemModels.text
            }
            is ShopItem.EmptyStateItem ->{
                // Always false, so an empty-state row is rebound on every update.
                false
            }
            is ShopItem.StoreFormItem ->{
                newItem.itemModels is ShopItem.StoreFormItem && (newItem.itemModels as ShopItem.StoreFormItem).store.shopId == oldItemModels.store.shopId
            }
        }
    }

    override fun areItemsTheSame(oldItem: ShopPagingData, newItem: ShopPagingData): Boolean {
        // Any two rows of the same kind count as the same item. Two products with ids 5 and 9 are
        // paired, then found to differ in contents.
        return when (oldItem.itemModels) {
            is ShopItem.UrlItem -> {
                newItem.itemModels is ShopItem.UrlItem
            }
            is ShopItem.StoreItem -> {
                newItem.itemModels is ShopItem.StoreItem
            }
            is ShopItem.SpaceItem -> {
                newItem.itemModels is ShopItem.SpaceItem
            }
            is ShopItem.ProductItem ->{
                newItem.itemModels is ShopItem.ProductItem
            }
            is ShopItem.IntItem ->{
                newItem.itemModels is ShopItem.IntItem
            }
            is ShopItem.StoreSummaryItem ->{
                newItem.itemModels is ShopItem.StoreSummaryItem
            }
            is ShopItem.TitleItem ->{
                newItem.itemModels is ShopItem.TitleItem
            }
            is ShopItem.EmptyStateItem ->{
                newItem.itemModels is ShopItem.EmptyStateItem
            }
            is ShopItem.StoreFormItem ->{
                newItem.itemModels is ShopItem.StoreFormItem
            }
        }
    }
}
