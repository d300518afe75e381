/*
 * Creates a state flow of untyped paging data, starting from an empty PagingData.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyAnyPagingDataStateFactory {
    operator fun invoke() = MutableStateFlow<PagingData<Any>>(PagingData.empty())
}
