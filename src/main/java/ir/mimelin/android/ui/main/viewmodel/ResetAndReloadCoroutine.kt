/*
 * Resets the model's markup flow to null before reloading its initial data.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.resetAndReloadCoroutine(model: MainViewModel) {

    model.clearMarkupFlow.value = null
    model.reloadInitialData()
}
