package charitycontract

import androidx.paging.PagingData
import charity.CharityEvent
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.vitrin.charities.viewModel.CategoryGroup
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import ui.titledview.ListItem

/**
 * What the charity list screen uses of CharityViewModel: the filter chips, the selected filter
 * value ("" for all), the category groups the chips come from, and the listed items.
 */
interface CharityItemsViewModel {
    val events: SendChannel<CharityEvent>
    val filters: StateFlow<List<ValueName>>
    val selectedFilter: StateFlow<String>
    val categories: StateFlow<List<CategoryGroup>>
    val pagingData: StateFlow<PagingData<ListItem>>
}
