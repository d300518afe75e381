package channel

/** The key of ChannelViewModel in the view-model map: the view model's class name. */
object ChannelViewModelKey {
    @JvmStatic
    fun provide(): String = "ir.mimelin.android.ui.messaging.channel.self.ChannelViewModel"
}
