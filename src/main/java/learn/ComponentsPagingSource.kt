/*
 * Feeds a Paging pager by fetching one page of a section's components per load, through
 * DataManager wrapped in safeApiCall.
 */
package learn

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.Result
import app.network.safeApiCall
import component.ComponentsResponse
import database.DataManager
import ui.base.Navigator

/** The components of a guide [section], page by page (pages counted from 1). */
class ComponentsPagingSource(
    private val dataManager: DataManager,
    private val navigator: Navigator?,
    private val section: String
) : PagingSource<Int, ComponentsResponse.Component>() {

    override fun getRefreshKey(state: PagingState<Int, ComponentsResponse.Component>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ComponentsResponse.Component> {
        val page = params.key ?: 1
        val result = safeApiCall(navigator = navigator) {
            dataManager.getComponents(section, page, params.loadSize)
        }
        // Any non-success result becomes LoadResult.Error, so the pager enters its error state.
        if (result !is Result.Success) return LoadResult.Error(IllegalStateException("components not loaded"))
        val items = result.result?.data?.items.orEmpty()
        // The first load has no key and fetches page 1. A page shorter than loadSize ends the
        // list: with loadSize 20, a full page 3 gives nextKey 4, while 12 items give null.
        return LoadResult.Page(
            data = items,
            prevKey = if (page == 1) null else page - 1,
            nextKey = if (items.size < params.loadSize) null else page + 1
        )
    }
}
