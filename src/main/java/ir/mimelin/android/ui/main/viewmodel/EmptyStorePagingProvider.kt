/*
 * Acts as a factory function: each invoke returns a fresh MutableStateFlow whose first value is an
 * empty PagingData of stores.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyStorePagingProvider : () -> MutableStateFlow<PagingData<Store>> {
    override fun invoke(): MutableStateFlow<PagingData<Store>> =
        MutableStateFlow(PagingData.empty())
}
