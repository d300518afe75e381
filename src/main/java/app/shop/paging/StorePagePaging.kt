/*
 * Feeds a shop page to Paging 3 through a chain of integer keys that are not plain page numbers.
 * The first load returns four placeholder rows. Key -1 fetches the store and its first product
 * page into loadedItems but returns no rows itself. Key 0 writes the first four buffered rows over
 * the placeholders in the adapter and returns the rest. Keys from 1 up fetch further product
 * pages, and the fetched store is also pushed to storeStateFlow.
 */
package app.shop.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.shop.ProductsResponse
import api.shop.ShopMoreInfoResponse
import app.network.safeApiCall
import app.network.Result
import app.payment2.PaymentView
import app.product.ShopItem
import app.product.ShopPagingData
import app.product.ShopProductsAdapter
import database.DataManager
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow

class StorePagePaging(
    private val dataManager: DataManager,
    private val view: PaymentView?,
    private val storeId: String,
    private val mAdapter: ShopProductsAdapter,
    private val storeStateFlow: MutableStateFlow<Store>,
) : PagingSource<Int, ShopPagingData>() {
    /**
     * Buffer that key -1 fills with banner, store and product rows, and that key 0 reads back.
     */
    private val loadedItems: ArrayList<ShopPagingData> = ArrayList()
    /**
     * Exactly four rows, matching the four adapter positions that key 0 later overwrites in place.
     */
    private val placeholderItems = arrayListOf(
        ShopPagingData(ShopItem.UrlItem(""),),
        ShopPagingData(
            ShopItem.StoreItem(
                Store(isLoading=true)
            ),
        ),
        ShopPagingData(ShopItem.ProductItem(
            Product(isLoading=true)
        ),),
        ShopPagingData(
            ShopItem.ProductItem(
                Product(isLoading=true)
            ),
        ),
    )

    /**
     * Takes the page nearest the anchor and steps one from its neighbour key: prevKey 2 gives 3,
     * or, with no prevKey, nextKey 4 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, ShopPagingData>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ShopPagingData> {
        val pageSize = params.loadSize
        // -2: placeholders, -1: store info and first products, 0: items loaded with the store info
        val page = params.key ?: -2
        when (page) {
            -2 -> {
                // No prevKey, so nothing is prepended before the placeholders; nextKey -1 asks for
                // the store fetch next.
                return LoadResult.Page(placeholderItems, null, -1)
            }
            -1 -> {
                return when (val response = safeApiCall(navigator = view) {
                    dataManager.getShopMoreInfo(IdType.Shop.getName(), storeId)
                }) {
                    is Result.Success -> {
                        val data =
                            (response.result as ShopMoreInfoResponse?)?.data?.store
                        // Subscribers get an empty Store when the response carries none.
                        storeStateFlow.emit(data ?: Store())
                        data?.banner?.let { loadedItems.add(
                            ShopPagingData(
                                ShopItem.UrlItem(
                                    it
                                ),
                            ),
                        ) }
                        data?.let {
                            ShopPagingData(
                                ShopItem.StoreItem(
                                    it
                                ),
                            )
                        }?.let { loadedItems.add(it) }
                        // Product page 0 uses the returned shopId when present, else the
                        // constructor's storeId.
                        when (val productsRse = safeApiCall(navigator = view) {
                            dataManager.getShopProducts(ProductsRequest(
                                IdType.Shop,
                                data?.shopId ?: storeId,
                                pageSize = pageSize,
                                pageNumber = 0
                            ).mapData)
                        }) {
                            is Result.Success -> {
                                val products =
                                    (productsRse.result as ProductsResponse?)?.data?.map {
                                        ShopPagingData(ShopItem.ProductItem(it))
                                    } ?: emptyList()
                                loadedItems.addAll(products)
                                // An empty first page still adds one empty-state row, so the
                                // buffer is non-empty after this branch.
                                if (products.isEmpty()) loadedItems.add(
                                    ShopPagingData(
                                        ShopItem.EmptyStateItem(
                                            R.drawable.il_search_error
                                        )
                                    ),
                                )
                                // The page itself is empty, and its rows reach the list only
                                // through key 0; for example, a banner, a store and 10 products
                                // give 12 buffered rows.
                                LoadResult.Page(emptyList(),-2,if(loadedItems.isNotEmpty())0 else -1)
                            }
                            else -> LoadResult.Page(emptyList(),-2,if(loadedItems.isNotEmpty())0 else null)
                        }

                    }
                    else -> {
                        LoadResult.Error(Throwable("error"))
                    }
                }

            }
            0 -> {
                // Up to four buffered rows replace the placeholder rows by position, since those
                // rows are already in the adapter.
                var items = if (loadedItems.size <= 4) {
                    loadedItems.forEachIndexed { index, shopPagingData ->
                        mAdapter.getItemAt(index)?.itemModels = shopPagingData.itemModels
                        mAdapter.notifyItemChanged(index)
                    }
                    // Slots after the last buffered row, up to index 3, become SpaceItem. With 3
                    // rows only index 3 does; with none, all four do, because indices.last of an
                    // empty list is -1.
                    loadedItems.indices.last.plus(1).until(4).forEach {
                        mAdapter.getItemAt(it)?.itemModels = ShopItem.SpaceItem
                        mAdapter.notifyItemChanged(it)
                    }
                    emptyList()
                } else {
                    loadedItems.subList(0, 4).forEachIndexed { index, shopPagingData ->
                        mAdapter.getItemAt(index)?.itemModels = shopPagingData.itemModels
                        mAdapter.notifyItemChanged(index)
                    }
                    // With 12 buffered rows, rows 0-3 fill the placeholders and rows 4-11 are
                    // returned as this page.
                    loadedItems.subList(4, loadedItems.size)
                }
                // nextKey 1 continues with product page 1, since page 0 was already fetched under
                // key -1.
                return LoadResult.Page(items, -1,1)
            }
            else -> {
                return when (val productsRse = safeApiCall(navigator = view) {
                    dataManager.getShopProducts(ProductsRequest(
                        IdType.Shop,
                        storeId,
                        pageSize = pageSize,
                        pageNumber = page
                    ).mapData)
                }) {
                    is Result.Success -> {
                        val products =
                            (productsRse.result as ProductsResponse?)?.data?.map {
                                ShopPagingData(ShopItem.ProductItem(it))
                            } ?: emptyList()
                        // For page 1, prevKey is 0, the key that replays the buffer. A page
                        // shorter than pageSize ends the list: with pageSize 10, 7 products give
                        // nextKey null.
                        LoadResult.Page(products,
                            if (page == 0) null else page - 1,
                            if (products.isEmpty() || products.size != pageSize) null else page.plus(
                                1
                            ))
                    }
                    else -> {
                        LoadResult.Error(Throwable("error"))
                    }
                }
            }
        }

    }

    companion object

}
