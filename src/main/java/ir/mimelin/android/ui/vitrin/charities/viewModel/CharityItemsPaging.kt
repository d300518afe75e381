/*
 * Loads one page of charity-list items for a fixed Filter. It returns stores when componentType is
 * null or "shop" and products otherwise, each wrapped as a ListItem. Failures become
 * LoadResult.Error, while coroutine cancellation is rethrown.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.shop.ShopType
import charity.CharityEvent
import database.DataManager
import kotlinx.coroutines.CancellationException
import ui.titledview.ListItem

/**
 * Pages of the charity list for one Filter event. Keys are page numbers from 0; a page shorter than
 * the load size is the last one.
 */
class CharityItemsPaging(
    private val dataManager: DataManager,
    private val filter: CharityEvent.Filter,
) : PagingSource<Int, ListItem>() {

    /**
     * Returns no refresh key, so a refresh starts again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem> {
        val page = params.key ?: 0
        val size = params.loadSize
        val tag = filter.tag.orEmpty()
        val productType = filter.productType ?: ShopType.CHARITY.type
        // subType takes precedence over filter, and an empty string counts as no category, so the
        // unnarrowed search runs.
        val category = (filter.subType ?: filter.filter)?.takeIf { it.isNotEmpty() }
        return try {
            val items: List<ListItem> = if (filter.componentType == null || filter.componentType == "shop") {
                (if (category != null) dataManager.searchShopByTagWithCategory(tag, page, size, category, productType)
                else dataManager.searchShopByTag(tag, page, size, productType)).data.map { ListItem.StoreItem(it) }
            } else {
                (if (category != null) dataManager.searchProductsByTagSorted(tag, page, size, category, productType, "")
                else dataManager.searchProductsByTag(tag, page, size, productType, "")).data.map { ListItem.ProductItem(it) }
            }
            // With a load size of 20, a full page at key 2 gives prevKey 1 and nextKey 3, while 7
            // items at that key end paging.
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < size) null else page + 1
            )
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled load is not reported as a failed page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
