package li

import kotlinx.coroutines.channels.Channel

/**
 * A view model that takes its requests as events on one channel.
 */
interface IntentHandler {
    val intentFlow: Channel<BatchInquiryEvent>

    /**
     * Starts consuming intentFlow; call it once.
     */
    fun handleIntent()
}
