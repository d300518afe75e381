package shop.paging

import androidx.paging.PagingData
import base.DataSource
import components.ComponentsResponse
import mm.j0_2

/**
 * Source of paged component items for a store list, held in j0_2.
 */
interface PagingStoreSource : DataSource {
    val pagingData: j0_2<PagingData<ComponentsResponse.Item>>
}
