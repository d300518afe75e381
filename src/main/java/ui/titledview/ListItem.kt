/*
 * Tags each list entry with a fixed viewType: ProductItem 0, StoreItem 1, EmptyItem 2 and
 * StoreSummaryItem 3. StoreItem and StoreSummaryItem both wrap a Store and differ only in
 * viewType.
 */
package ui.titledview

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

sealed class ListItem(val viewType: Int) {
    class ProductItem(val product: Product) : ListItem(0) {
        companion object
    }

    class StoreItem(val store: Store) : ListItem(1) {
        companion object
    }

    object EmptyItem : ListItem(2)

    class StoreSummaryItem(val store: Store) : ListItem(3) {
        companion object
    }
}
