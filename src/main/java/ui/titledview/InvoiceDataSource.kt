package ui.titledview

import datasource.DataSource
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import kotlinx.coroutines.flow.StateFlow
import api.shop.SortKeysResponse

/**
 * Exposes value names, a title and sort options, each wrapped in StateFlow.
 */
interface InvoiceDataSource : DataSource {
    val valueNames: StateFlow<List<ValueName>>
    val title: StateFlow<String>
    val options: StateFlow<List<SortKeysResponse.SortItem>>
}
