/*
 * Emits the given PagingData of learn components into the view model's learnComponentFlow for its
 * collectors.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import component.ComponentsResponse

class LearnComponentPagingFlow(private val model: MainViewModel) {

    suspend operator fun invoke(item: PagingData<ComponentsResponse.Component>) {
        model.learnComponentFlow.emit(item)
    }
}
