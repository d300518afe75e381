/*
 * Declares a store section that showStores fills with stores, a title, optional colors, a hasMore
 * flag and a query. Its factory takes a store click callback and a more-button callback that
 * receives title, query, category and both colors.
 */
package app.shop.ui

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Store

interface StoreListView : splitties.views.dsl.core.Ui {

    fun showStores(
        stores: List<Store>,
        title: String,
        primaryColor: Int?,
        primaryColorDark: Int?,
        hasMore: Boolean,
        query: String
    )

    companion object StoreListViewFactory {
        fun create(
            context: Context,
            onClickListener: (store: Store) -> Unit,
            moreBrandButtonClickListener: (title: String,
                                           query: String,
                                           category: String,
                                           primaryColor: Int?,
                                           primaryColorDark: Int?
                                           ) -> Unit
        ): StoreListView {
            // Returns a ShowcaseAdapter built with both callbacks, so ShowcaseAdapter has to be a
            // StoreListView.
            return ShowcaseAdapter(context, onClickListener, moreBrandButtonClickListener)
        }
    }
}
