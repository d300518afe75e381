package contract

import androidx.paging.PagingData
import channel.Channel
import intent.MainIntents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import user.User
import kotlinx.coroutines.channels.Channel as CoroutineChannel

/** The main screen's shared state, as the channels tab sees it. */
interface MainViewModelContract {
    fun intentChannel(): CoroutineChannel<MainIntents>
    fun userFlow(): StateFlow<User?>
    /** The channels' pages, once they are asked for. */
    fun pagingFlow(): StateFlow<Flow<PagingData<Channel>>?>
}
