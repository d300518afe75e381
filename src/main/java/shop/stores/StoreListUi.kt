/*
 * A titled section of stores; showStores fills the header, the grid and the more button.
 */
package shop.stores

import ir.mimelin.android.data.model.api.shop.Store
import splitties.views.dsl.core.Ui

interface StoreListUi : Ui {

    fun showStores(
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
        hasMore: Boolean,
        query: String,
        stores: List<Store>,
    )
}
