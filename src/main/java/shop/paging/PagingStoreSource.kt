package shop.paging

import androidx.paging.PagingData
import base.DataSource
import component.ComponentsResponse
import kotlinx.coroutines.flow.StateFlow

/**
 * Source of paged component items for a store list, held in StateFlow.
 */
interface PagingStoreSource : DataSource {
    val pagingData: StateFlow<PagingData<ComponentsResponse.Component>>
}
