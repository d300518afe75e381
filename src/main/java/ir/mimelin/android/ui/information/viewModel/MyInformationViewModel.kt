package ir.mimelin.android.ui.information.viewModel

import androidx.lifecycle.viewModelScope
import app.network.Result
import app.network.safeApiCall
import contract.MyInformationContract
import contract.MyInformationIntent
import database.DataManager
import ge.MyInformationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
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
 * numbers), [intentChannel] (passengers, cars) or [getRequestChannel] (bills); the outcomes are the
 * same two flows under the names its screens use.
 */
class MyInformationViewModel(dataManager: DataManager) : BaseViewModel<Navigator>(dataManager),
    MyInformationContract, InformationViewModel {

    private val eventChannel = Channel<MyInformationEvent>(Channel.UNLIMITED)
    val events: SendChannel<MyInformationEvent> get() = eventChannel

    private val itemsState = MutableStateFlow<List<MyInformationResponse.Item>?>(null)
    val items: StateFlow<List<MyInformationResponse.Item>?> get() = itemsState

    private val saveState = MutableStateFlow<Boolean?>(null)
    val saveResult: StateFlow<Boolean?> get() = saveState

    private val deleteState = MutableStateFlow<Boolean?>(null)
    val deleteResult: StateFlow<Boolean?> @JvmName("deleteResultState") get() = deleteState

    override val intentChannel = Channel<MyInformationIntent>(Channel.UNLIMITED)
    private val billChannel = Channel<BillEvent>(Channel.UNLIMITED)

    override val resultFlow: StateFlow<Boolean?> get() = saveState
    override val statusFlow: StateFlow<Boolean?> get() = deleteState

    init {
        viewModelScope.launch {
            eventChannel.consumeEach { event ->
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
        viewModelScope.launch {
            billChannel.consumeEach { event ->
                when (event) {
                    is BillEvent.EditRequest -> save(event.request)
                    is BillEvent.Delete -> delete(event.id)
                }
            }
        }
    }

    override fun setNavigator(navigator: Navigator) = attach(navigator)

    override fun getRequestChannel(): Channel<BillEvent> = billChannel

    override fun getEditResult(): StateFlow<Boolean?> = saveState

    override fun getDeleteResult(): StateFlow<Boolean?> = deleteState

    override fun onNavigatorAttached() = Unit

    private suspend fun load() {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.getMyInformation() }
        navigator?.dismissDialog()
        if (result is Result.Success) itemsState.value = result.result?.data?.items.orEmpty()
    }

    private suspend fun save(request: MyInformationRequest) {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.updateMyInformation(request) }
        navigator?.dismissDialog()
        val saved = result is Result.Success && result.result?.isSuccess == true
        if (saved) (result as Result.Success).result?.data?.items?.let { itemsState.value = it }
        saveState.value = saved
    }

    private suspend fun delete(id: String) {
        navigator?.hideProgress2()
        val result = safeApiCall(navigator = navigator) { dataManager.deleteMyInformation(id) }
        navigator?.dismissDialog()
        val deleted = result is Result.Success && result.result?.isSuccess == true
        if (deleted) itemsState.value = itemsState.value?.filterNot { it.id == id }
        deleteState.value = deleted
    }
}
