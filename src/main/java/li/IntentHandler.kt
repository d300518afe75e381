package li

import kotlinx.coroutines.channels.Channel

/**
 * A view model that takes its requests as events on one channel.
 */
interface IntentHandler {
    val events: Channel<BatchInquiryEvent>

    /**
     * Starts consuming events; call it once.
     */
    fun handleIntent()
}
