package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingData
import ui.titledview.ListItem

class GetShopProductByTagCoroutine(private val model: CharityViewModel) {
    /**
     * Forwards each PagingData it receives to pagingData unchanged.
     */
    suspend operator fun invoke(it: PagingData<ListItem>) {
        model.pagingData.emit(it)
    }
}
