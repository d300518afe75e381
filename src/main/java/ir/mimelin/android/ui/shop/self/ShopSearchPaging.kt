/*
 * Loads one page of shop listing items for Paging 3. On each load it chooses between category
 * products, stores found by tag and products found by tag, from the fields of the
 * CartRequest.Search it was built with. Keys are page numbers starting at 0, and each request
 * passes the page and the load size to DataManager.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingSource
import androidx.paging.PagingState
import database.DataManager
import kotlinx.coroutines.CancellationException
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import shopintent.CartRequest
import ui.titledview.ListItem

/**
 * Pages of a shop listing (CartRequest.Search): the products of a shop or category when there is
 * no tag, else the products, or for componentType "shop" the stores, found by tag, optionally
 * within a category and sorted by a sort key. Keys are page numbers from 0.
 */
class ShopSearchPaging(
    private val dataManager: DataManager,
    private val search: CartRequest.Search,
) : PagingSource<Int, ListItem>() {

    /**
     * Returning null makes a refresh start again from page 0 rather than near the last viewed
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, ListItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ListItem> {
        val page = params.key ?: 0
        val size = params.loadSize
        // A blank currentTitle counts as no category, so a title of only spaces takes the branches
        // without a category filter.
        val category = search.currentTitle?.takeIf { it.isNotBlank() }
        return try {
            val items: List<ListItem> = when {
                // Category products need an empty tag, a category, and an idType of Shop or
                // Category; an empty tag with no category falls through to the tag searches below
                // with an empty tag.
                search.title.isEmpty() && category != null &&
                    (search.idType == IdType.Shop || search.idType == IdType.Category) ->
                    dataManager.getShopProducts(
                        ProductsRequest(search.idType, category, page, size, search.productType).mapData
                    ).data.map { ListItem.ProductItem(it) }

                search.shopType == "shop" -> (
                    if (category != null) dataManager.searchShopByTagWithCategory(
                        search.title, page, size, category, search.productType
                    ) else dataManager.searchShopByTag(search.title, page, size, search.productType)
                    ).data.map { ListItem.StoreItem(it) }

                else -> (
                    if (category != null) dataManager.searchProductsByTagSorted(
                        search.title, page, size, category, search.productType, search.sortType ?: ""
                    ) else dataManager.searchProductsByTag(
                        search.title, page, size, search.productType, search.sortType ?: ""
                    )
                    ).data.map { ListItem.ProductItem(it) }
            }
            // Example: page 2 with load size 10 gives prevKey 1; 10 items give nextKey 3, while 7
            // items mark the end with nextKey null. Page 0 has no previous page.
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < size) null else page + 1
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the load, as when flatMapLatest drops this source for a
            // new search, is not turned into an error page.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
