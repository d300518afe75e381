/*
 * Keeps one channel's messages and pages through them from the data manager. load clears the list
 * and asks for the first page; loadOlder asks for messages from the oldest shown time on, and each
 * successful page is appended. The loading flag lets one request run at a time, and a page shorter
 * than PAGE_SIZE marks the end.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Result
import app.network.safeApiCall
import channel.ChannelMessagesResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import database.DataManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The messages of one channel, newest first; [loadOlder] adds the page before the oldest one
 * shown.
 */
@HiltViewModel
class ChannelViewModel @Inject constructor(private val dataManager: DataManager) : ViewModel() {

    private val messagesState = MutableStateFlow<List<ChannelMessagesResponse.Message>>(emptyList())
    val messages: StateFlow<List<ChannelMessagesResponse.Message>> get() = messagesState
    val loading = MutableStateFlow(false)
    private var identifier: String? = null
    private var reachedEnd = false

    fun load(channelIdentifier: String) {
        identifier = channelIdentifier
        reachedEnd = false
        messagesState.value = emptyList()
        fetch(fromTime = 0, considerFromTime = false)
    }

    fun loadOlder() {
        // With no message yet there is no time to page from, so scrolling does nothing until the
        // first page arrives.
        val oldest = messagesState.value.lastOrNull() ?: return
        if (!reachedEnd) fetch(fromTime = oldest.time, considerFromTime = true)
    }

    private fun fetch(fromTime: Long, considerFromTime: Boolean) {
        val id = identifier ?: return
        if (loading.value) return
        loading.value = true
        viewModelScope.launch {
            val result = safeApiCall(navigator = null) {
                dataManager.getChannelMessages(id, fromTime, considerFromTime, PAGE_SIZE, true)
            }
            if (result is Result.Success) {
                val page = result.result?.data?.items.orEmpty()
                // With PAGE_SIZE 20, a page of 20 leaves paging open and one of 13 closes it; a
                // failed call changes neither the list nor this flag.
                reachedEnd = page.size < PAGE_SIZE
                messagesState.value = messagesState.value + page
            }
            // Reset on success and failure alike, so the next scroll can ask again.
            loading.value = false
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
