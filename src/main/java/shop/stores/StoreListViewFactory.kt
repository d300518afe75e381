/*
 * Builds a StoreListView for this context and exposes it only as StoreListUi, passing the shop
 * type and both click callbacks straight through.
 */
package shop.stores

import android.content.Context
import api.shop.ShopType
import ir.mimelin.android.data.model.api.shop.Store

fun Context.createStoreListView(
    productType: ShopType,
    onStoreClickListener: (Store) -> Unit,
    onMoreClickListener: (query: String, title: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit,
): StoreListUi = StoreListView(
    ctx = this,
    productType = productType,
    onStoreClickListener = onStoreClickListener,
    onMoreClickListener = onMoreClickListener,
)
