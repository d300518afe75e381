package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import ui.titledview.ListItem

/**
 * Each call returns a new state flow seeded with PagingData.empty(), so a list bound to it shows
 * no items until another value is set.
 */
internal object EmptyPagingDataProvider : () -> MutableStateFlow<PagingData<ListItem>> {
    override fun invoke(): MutableStateFlow<PagingData<ListItem>> = MutableStateFlow(PagingData.empty())
}
