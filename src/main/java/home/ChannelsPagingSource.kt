/*
 * Feeds Paging with channels. Each load asks safeApiCall for page key (or 0) with loadSize items,
 * and any non-success result becomes a LoadResult.Error. A page links back to page - 1, except
 * page 0. It links forward to page + 1 only while the server reports hasNext and the page is
 * non-empty.
 */
package home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.Result
import app.network.safeApiCall
import channel.Channel
import channel.ChannelPageRequest
import database.DataManager
import ui.base.Navigator

/** The message channels, page by page (pages counted from 0). */
class ChannelsPagingSource(
    private val dataManager: DataManager,
    private val navigator: Navigator?
) : PagingSource<Int, Channel>() {

    /**
     * A null key makes every refresh start again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Channel>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Channel> {
        val page = params.key ?: 0
        val result = safeApiCall(navigator = navigator) {
            dataManager.getChannelsPage(ChannelPageRequest(page, params.loadSize))
        }
        if (result !is Result.Success) return LoadResult.Error(IllegalStateException("channels not loaded"))
        val data = result.result?.data
        val items = data?.items.orEmpty()
        return LoadResult.Page(
            data = items,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (data?.hasNext == true && items.isNotEmpty()) page + 1 else null
        )
    }
}
