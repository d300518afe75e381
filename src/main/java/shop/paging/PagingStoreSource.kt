package shop.paging

import androidx.paging.PagingData
import datasource.DataSource
import component.ComponentsResponse
import home.HomeViewModelContract
import home.MarkupViewModelContract
import intent.MainIntents
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow

/**
 * Source of paged component items for a store list, held in StateFlow.
 */
interface PagingStoreSource : DataSource, HomeViewModelContract, MarkupViewModelContract {
    val pagingData: StateFlow<PagingData<ComponentsResponse.Component>>

    /** Where the screen sends its intents. */
    val intents: Channel<MainIntents> get() = getIntentChannel()
}
