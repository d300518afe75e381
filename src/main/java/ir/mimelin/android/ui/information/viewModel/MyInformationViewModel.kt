/*
 * Three coroutines in viewModelScope drain three unbounded channels and turn each message into a
 * load, save or delete. All three share the items flow and the two result flows. Each operation
 * calls the navigator's hideProgress2 and then dismissDialog around a safeApiCall before it
 * updates state. Each channel is consumed in order, so requests on one channel run one at a time,
 * while requests on different channels may overlap.
 */
package ir.mimelin.android.ui.information.viewModel

import androidx.lifecycle.viewModelScope
import app.network.Result
import app.network.safeApiCall
import contract.MyInformationContract
import contract.MyInformationIntent
import database.DataManager
import ge.MyInformationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import profile.MyInformationRequest
import profile.MyInformationResponse
import ui.base.BaseViewModel
import ui.base.Navigator
import viewmodel.BillEvent
import viewmodel.InformationViewModel

/**
 * The user's saved information (phones, bills, cars, passengers): loads it, saves and deletes
 * entries. [saveResult] and [deleteResult] are true after a successful request, false after a
 * failed one, null before any. Each screen sends its requests on its own channel: [events] (phone
 * numbers), [intentChannel] (passengers, cars) or [getRequestChannel] (bills).
 */
class MyInformationViewModel(dataManager: DataManager) : BaseViewModel<Navigator>(dataManager),
    MyInformationContract, InformationViewModel {

    /**
     * Unlimited capacity, so senders never suspend; messages wait until the consumer below reaches
     * them.
     */
    val events = Channel<MyInformationEvent>(Channel.UNLIMITED)

    /**
     * null means nothing has loaded yet; an empty list means a load succeeded with no items.
     */
    val items = MutableStateFlow<List<MyInformationResponse.Item>?>(null)

    override val saveResult = MutableStateFlow<Boolean?>(null)

    override val deleteResult = MutableStateFlow<Boolean?>(null)

    override val intentChannel = Channel<MyInformationIntent>(Channel.UNLIMITED)
    /**
     * Kept private; other code reaches it only through getRequestChannel.
     */
    private val billChannel = Channel<BillEvent>(Channel.UNLIMITED)

    init {
        viewModelScope.launch {
            events.consumeEach { event ->
                when (event) {
                    MyInformationEvent.Load -> load()
                    is MyInformationEvent.SavePhone -> save(event.request)
                    is MyInformationEvent.DeletePhone -> delete(event.id)
                }
            }
        }
        viewModelScope.launch {
            intentChannel.consumeEach { intent ->
                when (intent) {
                    is MyInformationIntent.Submit -> save(intent.request)
                    is MyInformationIntent.Save -> save(intent.request)
                    is MyInformationIntent.Delete -> delete(intent.id)
                }
            }
        }
        // An EditRequest bill event saves, and a SelectType event deletes the entry with the id it
        // carries.
        viewModelScope.launch {
            billChannel.consumeEach { event ->
                when (event) {
                    is BillEvent.EditRequest -> save(event.request)
                    is BillEvent.SelectType -> delete(event.id)
                }
            }
        }
    }

    override fun getRequestChannel(): Channel<BillEvent> = billChannel

    override fun onNavigatorAttached() = Unit

    private suspend fun load() {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.getMyInformation() }
        navigator?.dismissDialog()
        // A failed load leaves items unchanged, so screens keep what they showed; a success
        // without data sets an empty list.
        if (result is Result.Success) items.value = result.result?.data?.items.orEmpty()
    }

    private suspend fun save(request: MyInformationRequest) {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.updateMyInformation(request) }
        navigator?.dismissDialog()
        // A save counts only when the call succeeded and the response reports isSuccess; a null
        // response counts as a failure.
        val saved = result is Result.Success && result.result?.isSuccess == true
        // Items are replaced only when the response carries a list; a successful save without
        // items keeps the current list.
        if (saved) (result as Result.Success).result?.data?.items?.let { items.value = it }
        // Set after items, so a screen reacting to saveResult already sees the new list. Two equal
        // results in a row are emitted only once by the StateFlow.
        saveResult.value = saved
    }

    private suspend fun delete(id: String) {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.deleteMyInformation(id) }
        navigator?.dismissDialog()
        val deleted = result is Result.Success && result.result?.isSuccess == true
        // The entry is removed locally instead of reloading; if nothing was loaded, items stays
        // null. For example, ids a, b and c with b deleted leave a and c.
        if (deleted) items.value = items.value?.filterNot { it.id == id }
        // As with saveResult, a repeated equal value reaches collectors only once.
        deleteResult.value = deleted
    }
}
