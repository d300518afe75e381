package shop.stores

import android.content.Context
import api.shop.ShopType

/**
 * Callers receive the StoreItemUi interface, backed by StoreItemView2.
 */
fun Context.createStoreItemView(productType: ShopType): StoreItemUi = StoreItemView2(this, productType)
