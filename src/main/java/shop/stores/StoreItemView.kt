package shop.stores

import android.content.Context
import api.shop.ShopType

/**
 * Callers receive the StoreItemUi interface, backed by StoreItemUiImpl.
 */
fun Context.createStoreItemView(productType: ShopType): StoreItemUi = StoreItemUiImpl(this, productType)
