/*
 * Creates a state flow of category paging data, seeded with an empty PagingData so collectors
 * first render nothing.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import api.shop.Category

object EmptyPagingDataStateFactory {
    operator fun invoke() = MutableStateFlow<PagingData<Category>>(PagingData.empty())
}
