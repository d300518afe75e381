package ir.mimelin.android.ui.vitrin.bill.viewModel

import li.BatchInquiryEvent
import kotlinx.coroutines.channels.Channel

/**
 * Every call to instance builds a new channel, so two callers never share events.
 */
object EventChannelProvider {
    // Each call creates a fresh rendezvous channel that silently drops undelivered events
    val instance: () -> Channel<BatchInquiryEvent> = {
        Channel(onUndeliveredElement = noOpConsumer)
    }
}
