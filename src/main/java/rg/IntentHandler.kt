package rg

import kotlinx.coroutines.channels.Channel

/** Takes the address screens' intents. */
interface IntentHandler {
    val effects: Channel<AddressIntent>
}
