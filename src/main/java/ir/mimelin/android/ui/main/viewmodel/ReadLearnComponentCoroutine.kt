/*
 * Marks one learning component as read through the view model's API service and returns the
 * server's response.
 */
package ir.mimelin.android.ui.main.viewmodel

import ir.mimelin.android.data.model.api.learnIncome.LearnAsReadResponse

suspend fun readLearnComponentCoroutine(model: MainViewModel, componentId: String): LearnAsReadResponse {
    return model.apiService.markComponentAsRead(componentId = componentId)
}
