package ir.mimelin.android.ui.vitrin.charities.viewModel

import ui.titledview.ListItem
import kotlinx.coroutines.channels.Channel

/**
 * Each call makes a new rendezvous channel of list items; since no capacity is given, each send
 * suspends until a receiver takes the item.
 */
internal object EmptyFlowProvider : () -> Channel<ListItem> {
    // Undelivered elements are simply dropped.
    override fun invoke(): Channel<ListItem> = Channel(onUndeliveredElement = { })
}
