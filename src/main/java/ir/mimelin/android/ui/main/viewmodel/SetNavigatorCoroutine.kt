/*
 * Runs the in-app message request through safeApiCall with the main view as navigator; only a
 * success result reaches the save-and-publish steps.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.config.InAppMessagingResponse
import app.network.safeApiCall
import app.network.Result
import mainscreen.MainView
import kotlinx.coroutines.CoroutineScope

// Fetches the in-app messages, stores them, then publishes the stored list.
suspend fun CoroutineScope.setNavigatorCoroutine(view: MainView, model: MainViewModel) {
    val execute = safeApiCall(
        navigator = view,
        call = model.apiService::getInAppMessages2,
    )
    if (execute is Result.Success) {
        // A null result or missing data returns early, so nothing is saved or emitted.
        val response = (execute.result as InAppMessagingResponse?) ?: return
        val bindData = response.data ?: return
        model.apiService.saveInAppMessages(bindData)

        bindData.let {
            val messages = model.apiService.getInAppMessages()
            model.inAppMessagesFlow.emit(messages)
        }
    }
}
