package ui.titledview

import datasource.DataSource
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import mm.j0_2
import api.shop.SortKeysResponse

/**
 * Exposes value names, a title and sort options, each wrapped in j0_2.
 */
interface InvoiceDataSource : DataSource {
    val valueNames: j0_2<List<ValueName>>
    val title: j0_2<String>
    val options: j0_2<List<SortKeysResponse.SortItem>>
}
