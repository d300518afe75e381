/*
 * Defines the closed set of shop list row kinds. Each kind passes a fixed viewType number to the
 * base and carries the store, product, url, text or count its row needs.
 */
package app.product

import androidx.annotation.DrawableRes
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

sealed class ShopItem(val viewType: Int) {

    class UrlItem(var url: String) : ShopItem(0)

    class StoreFormItem private constructor() : ShopItem(0) {
        lateinit var store: Store
    }

    class StoreItem(var store: Store) : ShopItem(1)

    class StoreSummaryItem(val store: Store) :
        ShopItem(3)

    class TitleItem(val text: String = "محصولات") : ShopItem(4)

    class ProductItem(val product: Product) :
        ShopItem(5)

    /**
     * A single shared instance, since a space row carries no data.
     */
    object SpaceItem : ShopItem(6)

    class EmptyStateItem(@DrawableRes val drawableRes: Int) :
        ShopItem(7)

    class IntItem private constructor() : ShopItem(0) {
        var count: Int = 0
    }
}
