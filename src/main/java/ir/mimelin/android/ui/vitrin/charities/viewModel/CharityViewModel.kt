package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.shop.Category
import app.network.Result
import app.network.safeApiCall
import charity.CharityEvent
import charity.GiveawayDetailsResponse
import charity.GiveawayGetResponse
import charity.RecurrentCharityRequest
import charity.RecurrentPaymentsResponse
import charitycontract.CharityItemsViewModel
import database.DataManager
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import markup.Markup
import storestate.CharityStoreEvent
import storestate.CharityStoreViewModel
import ui.base.Navigator
import ui.titledview.ListItem

/**
 * One group of category filters of the charity list; items become the filter chips.
 */
data class CategoryGroup(val items: List<Category>?)

/**
 * State of the charity screens: the store page (store, products, free donation), the charity list
 * (filters and pages), the profit and income donation toggles and the monthly recurrent donation.
 * Requests come in through one event channel, [events].
 */
class CharityViewModel(val dataManager: DataManager) : ViewModel(), CharityStoreViewModel, CharityItemsViewModel {

    override val events = Channel<Any>(Channel.UNLIMITED)

    private var navigatorRef: WeakReference<Navigator>? = null
    val navigator: Navigator? get() = navigatorRef?.get()

    override val storeFlow = MutableStateFlow<Store?>(null)
    override val productsFlow = MutableStateFlow<List<Product>?>(null)

    override val filters = EmptyValueNamesProvider()
    override val selectedFilter = EmptyStringProvider()
    override val categories = MutableStateFlow<List<CategoryGroup>>(emptyList())
    override val pagingData = EmptyPagingDataProvider()

    val donationState = MutableStateFlow<GiveawayGetResponse.Response?>(null)

    /**
     * Each toggle's result, also when it equals the last one. first: the toggle request succeeded;
     * second: the state that was asked for.
     */
    val toggleResult = MutableSharedFlow<Pair<Boolean, Boolean>>(extraBufferCapacity = 1)
    val donationJob = MutableStateFlow<GiveawayDetailsResponse.Data?>(null)
    val page = MutableStateFlow<ArrayList<RecurrentPaymentsResponse.Payment>?>(null)

    /**
     * Result of the last recurrent-donation change: true when it succeeded.
     */
    val recurrentResult = MutableStateFlow<Boolean?>(null)
    val elementFlow = EmptyDetailProvider()
    val markUpFlow = EmptyMarkUpProvider()

    private var pagingJob: Job? = null

    init {
        viewModelScope.launch {
            for (event in events) handleEvent(event)
        }
    }

    override fun setNavigator(navigator: Navigator) {
        navigatorRef = WeakReference(navigator)
    }

    /** No charity screen hands the view model a loading view, so its calls show none. */
    fun getLoadingView(): ContentLoadingProgressBar? = null

    private fun handleEvent(event: Any) {
        when (event) {
            is CharityStoreEvent.LoadStore -> viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) { getCharityStoreContinuation(event.storeId) }
                if (result is Result.Success) storeFlow.emit(result.result.data?.store)
            }
            is CharityStoreEvent.LoadProducts -> viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) { getStoreProductsContinuation(event.storeId) }
                productsFlow.emit(if (result is Result.Success) result.result.data else emptyList())
            }
            is CharityStoreEvent.SubmitDonation -> viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) { CreateCharityTransactionCoroutine(this@CharityViewModel, event.request)() }
                navigator?.dismissDialog()
                if (result is Result.Success) navigator?.openPaymentUrl(result.result)
            }
            is CharityEvent.SendShopId -> viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) { getProfitDonationContinuation(event.shopId) }
                if (result is Result.Success) donationState.emit(result.result.data)
            }
            is CharityEvent.SubmitDonation -> viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) {
                    performChangeSpecialDonationContinuation(event.shopId, event.gift, event.enable)
                }
                toggleResult.emit(Pair(result is Result.Success, event.enable))
            }
            is CharityEvent.Search -> selectedFilter.value = event.s
            is CharityEvent.Filter -> loadItems(event)
            is CharityEvent.Reset -> viewModelScope.launch {
                // The selected filter stays: a category's Search is sent on resume, before this Reset
                // (sent on create, but run after the screen resumed) is handled.
                filters.value = emptyList()
                val result = safeApiCall(navigator = navigator) {
                    dataManager.getShopCategories(0, CATEGORY_PAGE_SIZE, "", api.shop.ShopType.CHARITY.type)
                }
                if (result is Result.Success) {
                    val items = result.result.data
                    filters.value = items.map { ValueName(it.id.orEmpty(), it.title.orEmpty(), icon = it.icon) }
                    categories.emit(listOf(CategoryGroup(items)))
                }
            }
        }
    }

    /**
     * Pages the charities (componentType "shop") or products found by tag; the subType, else the
     * filter, narrows them to one category.
     */
    private fun loadItems(filter: CharityEvent.Filter) {
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
                CharityItemsPaging(dataManager, filter)
            }.flow.collectLatest { GetShopProductByTagCoroutine(this@CharityViewModel)(it) }
        }
    }

    /**
     * Loads the guide text of the donation page into markUpFlow.
     */
    fun onGuideClick() {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) { dataManager.getMarkup(GUIDE_KEY) }
            if (result is Result.Success) getMarkUpContinuation(GUIDE_KEY to (result.result.data?.items ?: arrayListOf<Markup.MarkupItem>()))
        }
    }

    fun loadRecurrentPayments() {
        viewModelScope.launch { GetRecurrentDonationCoroutine(this@CharityViewModel)() }
    }

    /**
     * Creates the monthly donation, or changes it when edit is true.
     */
    fun saveRecurrentPayment(request: RecurrentCharityRequest, edit: Boolean) {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                if (edit) EditRecurrentPaymentCoroutine(this@CharityViewModel, request)()
                else performActiveRecurrentPaymentContinuation(request)
            }
            recurrentResult.emit(result is Result.Success)
        }
    }

    fun cancelRecurrentPayments(id: String) {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) { DisableRecurrentPaymentCoroutine(this@CharityViewModel, id)() }
            recurrentResult.emit(result is Result.Success)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val CATEGORY_PAGE_SIZE = 50
        const val GUIDE_KEY = "charityDonation"
    }
}
