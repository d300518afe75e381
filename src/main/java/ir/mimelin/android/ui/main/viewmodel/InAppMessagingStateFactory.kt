/*
 * Creates a nullable state flow for in-app messaging data that holds null until a value is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.config.InAppMessagingResponse
import kotlinx.coroutines.flow.MutableStateFlow

object InAppMessagingStateFactory {
    operator fun invoke() = MutableStateFlow<InAppMessagingResponse.Data?>(null)
}
