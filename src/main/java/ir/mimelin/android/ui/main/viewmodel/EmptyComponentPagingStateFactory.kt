/*
 * Creates a state flow of component paging data that starts with an empty PagingData, so
 * collectors first see no items.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import component.ComponentsResponse
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyComponentPagingStateFactory {
    operator fun invoke() = MutableStateFlow<PagingData<ComponentsResponse.Component>>(PagingData.empty())
}
