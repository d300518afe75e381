/*
 * MainViewModel is the one view model shared by the main screen's tabs. Screens send MainIntents
 * into a rendezvous channel, and a single loop started from init reads them in order and hands
 * each one to a loader. Most loaders launch in viewModelScope, call dataManager through
 * safeApiCall and write the answer into a StateFlow or SharedFlow that screens read through
 * getters or contract properties. For most states null means "not loaded yet": the loader skips
 * when the value is non-null, and the update and reload methods set it back to null first so the
 * next call fetches again. The user is loaded from local storage first and then from the server,
 * and attachNavigator passes each user value on to the navigator.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import ui.base.BaseViewModel
import state.AppStateHolder as CartManager
import channel.Channel
import component.ComponentsResponse
import database.DataManager
import element.ElementModel
import element.SectionRequestParams
import home.ChannelsPagingSource
import home.ChannelsViewModelContract
import home.HomeViewModelContract
import home.MarkupViewModelContract
import home.ProfileViewModelContract
import home.ReferralViewModelContract
import home.ShopViewModelContract
import home.WalletViewModelContract
import income.IncomeViewModelContract
import intent.MainIntents
import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.channels.Channel as CoroutineChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import learn.ComponentsPagingSource
import showcase.ListItems
import markup.Markup
import app.config.InAppMessagingResponse
import navigation.MainNavigator
import app.network.Result
import app.network.safeApiCall
import user.DetailedMyReferIdsResponse
import user.InviteesResponse
import user.MyRolesResponse
import referral.PageRequest
import referral.PeriodRequest
import user.PreregisterFriendsResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import user.User
import app.selection.Selectable
import session.Session
import api.shop.ShopType
import showcase.ShowcaseItem
import shop.paging.PagingStoreSource
import app.view.ext.ComponentType
import widget.toSliderElements

/**
 * One instance implements every tab's contract, so the tabs share the same flows and cached
 * answers while they each see only their own interface.
 */
class MainViewModel(dataManager: DataManager) :
    BaseViewModel<MainNavigator>(dataManager),
    HomeViewModelContract,
    mainstate.MainViewModelContract,
    ShopViewModelContract,
    ProfileViewModelContract,
    ReferralViewModelContract,
    IncomeViewModelContract,
    WalletViewModelContract,
    ChannelsViewModelContract,
    MarkupViewModelContract,
    Selectable,
    PagingStoreSource,
    profile.ProfileRowState,
    showcase.ShopShowcaseViewModel,
    contract.MainViewModelContract,
    viewmodel.MainViewModelContract {

    /**
     * Plain fields behind setters and getters; they are not flows, so nothing is notified when
     * they change.
     */
    private var flagEnabled = false
    private var selectedIndex = 0
    private var scrollPosition = 0
    private var userChanged = false
    /**
     * With a rendezvous channel, send suspends until the loop in handleIntent takes the intent, so
     * a sender waits while the previous intent is being handled.
     */
    private val intentChannel = CoroutineChannel<MainIntents>(CoroutineChannel.RENDEZVOUS)
    /**
     * Null until a user is read from dataManager; refreshUserInfo also sets it back to null in
     * guest mode or when the server call fails.
     */
    private val userInfo = MutableStateFlow<User?>(null)
    private val roleState by lazy { MutableStateFlow<MyRolesResponse.Data.Role?>(null) }
    private var initialLoad = true
    /**
     * No replay and no buffer, so emit waits for every current subscriber, and a value emitted
     * while nobody collects is lost.
     */
    private val markUpFlow by lazy { MutableSharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>>() }
    /**
     * Starts from the stored seen flag the first time it is read; MarkSeen later sets it to true.
     */
    private val seenState by lazy { MutableStateFlow(dataManager.isLearnIncomeSeen()) }

    // Markups already loaded, keyed by refer id
    private val markUpList = ArrayList<Pair<String, ArrayList<Markup.MarkupItem>>>()
    private val referIdsState by lazy { MutableStateFlow<DetailedMyReferIdsResponse?>(null) }
    /**
     * Guarded by its loader: a failed call stores "0", which is non-null, so it is not asked for
     * again until reloadInitialData clears it.
     */
    private var totalInviteesState = MutableStateFlow<String?>(null)
    private var lastWeekInviteesState = MutableStateFlow<String?>(null)
    private var preRegisteredFriendsState = MutableStateFlow<PreregisterFriendsResponse.Data?>(null)
    private var deletedInviteesState = MutableStateFlow<Int?>(null)
    /**
     * A failed call leaves null here, so the next GetLatestInvitees intent tries again.
     */
    private val latestInviteesState = MutableStateFlow<ArrayList<InviteesResponse.Invitee>?>(null)
    private val idsBannerState = MutableStateFlow<ElementModel.Data?>(null)
    private var minCreditTransferState = MutableStateFlow<String?>(null)
    private var incomeBannerState = MutableStateFlow<ElementModel.Data?>(null)
    private val inviteesBannerState by lazy { MutableStateFlow<ElementModel.Data?>(null) }
    private var todayProfitState = MutableStateFlow<Int?>(null)
    private var latestProfitListState = MutableStateFlow<ArrayList<Transaction>?>(null)
    private var showcaseSliderState = MutableStateFlow<ShowcaseItem.Slider?>(null)
    private var showCaseBannerState = MutableStateFlow<ElementModel.Data?>(null)
    /**
     * Holds the latest paging flow built by getChannels; null until a Loading intent with
     * shouldLoad arrives.
     */
    private val channelsFlowState = MutableStateFlow<Flow<PagingData<Channel>>?>(null)
    private val channelsFlow: StateFlow<Flow<PagingData<Channel>>?> = channelsFlowState
    private val cachedState by lazy { MutableStateFlow<Any?>(null) }
    private val pendingState by lazy { MutableStateFlow<Any?>(null) }
    private val reserveState by lazy { MutableStateFlow<Any?>(null) }
    private val standbyState by lazy { MutableStateFlow<Any?>(null) }
    /**
     * No replay: a showcase list emitted before the shop screen starts collecting is never seen by
     * it.
     */
    private val shopShowcaseFlow = MutableSharedFlow<List<ListItems.Data.Item>>()
    private val inAppMessageState by lazy { MutableStateFlow<InAppMessagingResponse.Data?>(null) }
    override val shopTypeState by lazy { ShopTabStateFactory() }
    /**
     * A single empty instance used as a sentinel; the GetLearnComponents handler compares by
     * identity, so any PagingData stored later, even an empty one, counts as loaded.
     */
    private val noLearnComponents = PagingData.empty<ComponentsResponse.Component>()
    private val learnComponentsState by lazy { MutableStateFlow(noLearnComponents) }
    private val learnComponents: StateFlow<PagingData<ComponentsResponse.Component>> = learnComponentsState.asStateFlow()

    /**
     * Each new paging generation asks the factory for a fresh ChannelsPagingSource. The first load
     * asks for 10 items, which is two pages of 5, and later loads ask for 5 each.
     */
    private fun createChannelsPagingFlow(): Flow<PagingData<Channel>> {
        return Pager(
            config = PagingConfig(
                pageSize = 5,
                enablePlaceholders = false,
                initialLoadSize = 10
            ),
            pagingSourceFactory = { ChannelsPagingSource(dataManager, navigator) }
        ).flow
    }

    /**
     * Adds up the count of every returned item, so counts 2 and 3 give 5. A missing list gives 0
     * and a failed call also stores 0; both are non-null, so the guard stops later calls until the
     * state is cleared.
     */
    private fun getDeletedReferIdInvitees() {
        if (deletedInviteesState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getDeletedReferIdInvitees()
            }
            deletedInviteesState.value = if (result is Result.Success) {
                var total = 0
                result.result?.data?.items?.forEachIndexed { _, item ->
                    total += item.count
                }
                total
            } else {
                0
            }
        }
    }

    /**
     * Stores the banner only on success; after a failure the state stays null and the next
     * GetIdsBanner intent asks again.
     */
    private fun getIdsBanner() {
        if (idsBannerState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                IdsBannerRequest(this@MainViewModel)()
            }
            if (result is Result.Success) {
                idsBannerState.emit(result.result?.data)
            }
        }
    }

    /**
     * Same pattern as getIdsBanner: only a successful answer is kept, so a failure is retried on
     * the next intent.
     */
    private fun getIncomeBanner() {
        if (incomeBannerState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                IncomeBannerRequest(this@MainViewModel)()
            }
            if (result is Result.Success) {
                incomeBannerState.emit(result.result?.data)
            }
        }
    }

    /**
     * Same pattern again: nothing is stored on failure, so the guard lets a later intent retry.
     */
    private fun getInviteesBanner() {
        if (inviteesBannerState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                InviteesBannerRequest(this@MainViewModel)()
            }
            if (result is Result.Success) {
                inviteesBannerState.emit(result.result?.data)
            }
        }
    }

    /**
     * The count is turned into text for display, with a missing count shown as "0". A failure also
     * stores "0", so no retry follows until the state is reset.
     */
    private fun getLastWeekInvitees() {
        if (lastWeekInviteesState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                LastWeekInviteesRequest(this@MainViewModel)()
            }
            lastWeekInviteesState.value = if (result is Result.Success) {
                (result.result?.data?.count ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    /**
     * Keeps the invitee list on success; on failure it stores null, which leaves the guard open
     * for the next request.
     */
    private fun getLatestInvitees() {
        if (latestInviteesState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.performGetLatestInvitees()
            }
            latestInviteesState.value = if (result is Result.Success) {
                result.result?.invitees
            } else {
                null
            }
        }
    }

    /**
     * Loads the transactions returned for PageRequest(0, 3). Besides its own intent, it is also
     * reached through getTodayUserProfit once the daily total arrives.
     */
    private fun getLatestProfitList() {
        if (latestProfitListState.value != null) {
            return
        }
        viewModelScope.launch {
            val params = PageRequest(0, 3).toQueryMap()
            val result = safeApiCall(navigator = navigator) {
                dataManager.getLatestWallet(params)
            }
            latestProfitListState.value = if (result is Result.Success) {
                result.result?.data?.transactions
            } else {
                null
            }
        }
    }

    /**
     * Pages hold one component each, and the first load also asks for one. The "incomeGuide" key
     * is passed to each new ComponentsPagingSource.
     */
    private fun createLearnComponentsPagingFlow(): Flow<PagingData<ComponentsResponse.Component>> {
        return Pager(
            config = PagingConfig(
                pageSize = 1,
                enablePlaceholders = false,
                initialLoadSize = 1
            ),
            pagingSourceFactory = { ComponentsPagingSource(dataManager, navigator, "incomeGuide") }
        ).flow
    }

    /**
     * A non-empty cached list is emitted again without a network call. A missing or empty entry is
     * fetched: any old pair for the id is removed, the new pair (empty after a failure) is
     * appended, and last() therefore emits the pair just added. Example: cached ("a", []) triggers
     * a fetch that returns two items, so ("a", [x, y]) replaces it and is emitted. An empty answer
     * is stored, but it is fetched again on the next call.
     */
    private fun getMarkUp(id: String) {
        val cached = markUpList.firstOrNull { it.first == id }?.second
        if (!cached.isNullOrEmpty()) {
            viewModelScope.launch {
                markUpFlow.emit(id to cached)
            }
        } else {
            viewModelScope.launch {
                val result = safeApiCall(navigator = navigator) {
                    dataManager.getMarkup(id)
                }
                markUpList.withIndex().firstOrNull { it.value.first == id }?.let {
                    markUpList.removeAt(it.index)
                }
                val items = if (result is Result.Success) {
                    result.result?.data?.items ?: ArrayList()
                } else {
                    ArrayList()
                }
                markUpList.add(id to items)
                markUpFlow.emit(markUpList.last())
            }
        }
    }

    /**
     * Emits the minimum amount as text on success and "0" on failure; either way the state becomes
     * non-null and later calls return at once.
     */
    private fun getMinCreditTransfer() {
        if (minCreditTransferState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getProfitToCreditConvertLimits()
            }
            if (result is Result.Success) {
                minCreditTransferState.emit(result.result?.limits?.minAmount.toString())
            } else {
                minCreditTransferState.emit("0")
            }
        }
    }

    private fun getPreRegisteredFriendsData() {
        if (preRegisteredFriendsState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getPreregisterFriendsList()
            }
            preRegisteredFriendsState.value = if (result is Result.Success) {
                result.result?.data
            } else {
                null
            }
        }
    }

    /**
     * On failure it emits null, so the state stays unloaded and a later GetShowCaseBanner intent
     * asks again.
     */
    private fun getShowCaseBanner() {
        if (showCaseBannerState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                GetShowCaseBannerSuspendLambda(this@MainViewModel)()
            }
            if (result is Result.Success) {
                showCaseBannerState.emit(result.result?.data)
            } else {
                showCaseBannerState.emit(null)
            }
        }
    }

    /**
     * Reads the amount of the item whose day is 0, or 0 when there is none or the call fails.
     * Whatever the answer, it then calls loadUserInfo and getLatestProfitList, so asking for
     * today's profit also loads the user and the latest transactions.
     */
    private fun getTodayUserProfit() {
        if (todayProfitState.value != null) {
            return
        }
        viewModelScope.launch {
            val request = PeriodRequest(0, 1)
            val result = safeApiCall(navigator = navigator) {
                dataManager.getWalletOverallDaily(request.toMap())
            }
            todayProfitState.value = if (result is Result.Success) {
                loadUserInfo()
                getLatestProfitList()
                result.result?.items?.find { it.day == 0 }?.amount ?: 0
            } else {
                loadUserInfo()
                getLatestProfitList()
                0
            }
        }
    }

    /**
     * Takes the invitee count from the user-info answer but does not update userInfo; only the
     * count, as text, is kept, with "0" on failure.
     */
    private fun getTotalInvitees() {
        if (totalInviteesState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getUserInfo()
            }
            totalInviteesState.value = if (result is Result.Success) {
                (result.result?.user?.inviteStats?.count ?: 0).toString()
            } else {
                "0"
            }
        }
    }

    /**
     * Stores the whole response on success; on failure the state stays null, so a later
     * GetReferIds intent or updateReferIds fetches again.
     */
    private fun performGetReferIds() {
        if (referIdsState.value != null) {
            return
        }
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getDetailedMyReferIds()
            }
            referIdsState.value = if (result is Result.Success) result.result else null
        }
    }

    /**
     * Returns the same flow either way. When no user is known yet, the local read runs
     * asynchronously, so a caller first sees null and then the stored user.
     */
    override fun loadUserInfo(): StateFlow<User?> {
        if (userInfo.value != null) {
            return userInfo
        }
        getLocalUserInfo()
        return userInfo
    }

    /**
     * coroutineScope makes the function wait for the delete call before returning. On success,
     * updateReferIds clears the list and reloads it in another coroutine, so the function returns
     * true before the new list arrives.
     */
    override suspend fun deleteReferId(id: String): Boolean {
        var isDeleted = false
        coroutineScope {
            val result = safeApiCall(navigator = navigator) {
                dataManager.deleteReferralId(id)
            }
            isDeleted = if (result is Result.Success) {
                updateReferIds()
                true
            } else {
                false
            }
        }
        return isDeleted
    }

    /**
     * Runs inside the caller's coroutine. A failed or empty answer still stores a Slider with no
     * elements, and that value is non-null, so only RefreshShowcaseSlider, which clears the state
     * first, makes it fetch again.
     */
    private suspend fun performShowcaseSlider() {
        if (getShowcaseSliderFlow().value != null) {
            return
        }
        val request = SectionRequestParams(componentType = ComponentType.SLIDER)
        val newResult = safeApiCall(navigator = navigator) {
            dataManager.fetchSectionElements("showcase", request.toMap())
        }
        val elements: List<Element> = if (newResult is Result.Success) {
            newResult.result?.data?.elements ?: emptyList()
        } else {
            emptyList()
        }
        showcaseSliderState.value = ShowcaseItem.Slider(11F, toSliderElements(elements))
    }

    /**
     * The coroutine that forwards userInfo to the navigator; null until attachNavigator runs.
     */
    private var userCollectJob: Job? = null

    /**
     * The collector lives as long as viewModelScope, and StateFlow delivers the current user at
     * once. Calling this again replaces the earlier collector.
     */
    fun attachNavigator(navigator: MainNavigator) {
        super.attach(navigator)
        // The launched collector uses the navigator passed in here, not the field, so it keeps
        // reporting to that instance until it is cancelled.
        userCollectJob?.cancel()
        userCollectJob = viewModelScope.launch {
            userInfo.collect { navigator.onUserLoaded(it) }
        }
    }

    fun setUserChanged(changed: Boolean) {
        userChanged = changed
    }

    /**
     * Every collector of userInfo gets the new value, including the navigator collector started by
     * attachNavigator.
     */
    fun setUserInfo(user: User?) {
        userInfo.value = user
    }

    /**
     * Emits a pair with an empty list without touching markUpList, so a later getMarkUp for a
     * cached id still answers from the cache.
     */
    override fun clearMarkupFlow() {
        viewModelScope.launch {
            markUpFlow.emit("" to ArrayList())
        }
    }

    override fun getTotalInviteesFlow(): StateFlow<String?> {
        return totalInviteesState
    }

    override fun isFlagEnabled(): Boolean {
        return flagEnabled
    }

    override fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Whatever the call returns on success goes to the shared cart holder; a failure clears that
     * cart.
     */
    private fun addToCart(productId: String, increment: Boolean) {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                addToCartCoroutine(productId, increment, this@MainViewModel)
            }
            if (result is Result.Success) {
                CartManager.updateCart(result.result)
            } else {
                CartManager.clearCart()
            }
        }
    }

    /**
     * Every call builds a new Pager and caches it in viewModelScope, replacing the flow that
     * collectors see in channelsFlowState.
     */
    private fun getChannels() {
        viewModelScope.launch {
            val flow = createChannelsPagingFlow().cachedIn(viewModelScope)
            channelsFlowState.emit(flow)
        }
    }

    override fun getShopTypeFlow(): StateFlow<ShopType?> {
        return shopTypeState.asStateFlow()
    }

    override fun getReferIdsFlow(): StateFlow<DetailedMyReferIdsResponse?> {
        return referIdsState
    }

    fun getInAppMessageFlow(): StateFlow<InAppMessagingResponse.Data?> {
        return inAppMessageState
    }

    override fun getRoleFlow(): StateFlow<MyRolesResponse.Data.Role?> {
        return roleState
    }

    override fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * The collector runs for the life of viewModelScope and stores each new PagingData. Once the
     * first one is stored, the identity check in handleIntent stops another collector from being
     * started.
     */
    private fun getLearnComponentPagingData() {
        viewModelScope.launch {
            createLearnComponentsPagingFlow().cachedIn(viewModelScope).collectLatest {
                learnComponentsState.value = it
            }
        }
    }

    override fun getSession(): Session {
        return dataManager.getSession()
    }

    fun getSeenFlow(): StateFlow<Boolean> {
        return seenState.asStateFlow()
    }

    /**
     * Emits whatever user dataManager has stored, which may be null.
     */
    fun getLocalUserInfo() {
        viewModelScope.launch {
            userInfo.emit(dataManager.getUser())
        }
    }

    override fun refreshUser() {
        refreshUserInfo()
    }

    override fun getShowCaseBannerFlow(): StateFlow<ElementModel.Data?> {
        return showCaseBannerState
    }

    override fun isUserChanged(): Boolean {
        return userChanged
    }

    /**
     * The cart answer replaces the shared cart on success; a failure clears it, the same as in
     * addToCart.
     */
    private fun getShopCarts() {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.getShopCarts()
            }
            if (result is Result.Success) {
                CartManager.updateCart(result.result)
            } else {
                CartManager.clearCart()
            }
        }
    }

    override fun getUserInfoFlow(): StateFlow<User?> {
        return userInfo
    }

    override fun getIncomeBannerFlow(): StateFlow<ElementModel.Data?> {
        return incomeBannerState
    }

    override fun getLastWeekInviteesFlow(): StateFlow<String?> {
        return lastWeekInviteesState
    }

    override fun getShowcaseSliderFlow(): StateFlow<ShowcaseItem.Slider?> {
        return showcaseSliderState
    }

    override fun getIdsBannerFlow(): StateFlow<ElementModel.Data?> {
        return idsBannerState
    }

    override fun getTodayProfitFlow(): StateFlow<Int?> {
        return todayProfitState
    }

    /**
     * A single consumer coroutine started from init. Intents are handled one at a time in the
     * order they arrive; most branches only launch work, so the loop moves on at once. When the
     * loop ends, consumeEach cancels the channel.
     */
    override fun handleIntent() {
        viewModelScope.launch {
            getIntentChannel().consumeEach { intent ->
                when (intent) {
                    MainIntents.LoadUserIntent -> refreshUserInfo()
                    MainIntents.Initialized -> refreshShopShowCase()
                    is MainIntents.OpenDestination -> {
                        // Any open dialog is closed before the page opens, and the page gets the
                        // session's current access token.
                        navigator?.dismissDialog()
                        navigator?.openPage(intent.destination, dataManager.getSession().accessToken)
                    }
                    // performShowcaseSlider suspends, so it runs in its own coroutine to keep the
                    // intent loop free.
                    MainIntents.GetShowcaseSlider -> viewModelScope.launch {
                        performShowcaseSlider()
                    }
                    MainIntents.GetRole -> performGetRole()
                    is MainIntents.Loading -> {
                        if (intent.shouldLoad) {
                            getChannels()
                        }
                    }
                    MainIntents.RefreshShowcaseSlider -> viewModelScope.launch {
                        // Clearing the state first gets past the guard in performShowcaseSlider,
                        // so the slider is fetched again.
                        showcaseSliderState.value = null
                        performShowcaseSlider()
                    }
                    is MainIntents.LoadMarkUp -> getMarkUp(intent.id)
                    MainIntents.GetReferIds -> performGetReferIds()
                    MainIntents.GetTotalInvitees -> getTotalInvitees()
                    MainIntents.GetLastWeekInvitees -> getLastWeekInvitees()
                    MainIntents.GetPreRegisteredFriends -> getPreRegisteredFriendsData()
                    MainIntents.GetDeletedReferIdInvitees -> getDeletedReferIdInvitees()
                    MainIntents.GetLatestInvitees -> getLatestInvitees()
                    MainIntents.GetTodayUserProfit -> getTodayUserProfit()
                    MainIntents.GetInviteesBanner -> getInviteesBanner()
                    MainIntents.GetIdsBanner -> getIdsBanner()
                    MainIntents.GetIncomeBanner -> getIncomeBanner()
                    MainIntents.GetMinCreditTransfer -> getMinCreditTransfer()
                    MainIntents.GetShowCaseBanner -> getShowCaseBanner()
                    is MainIntents.AddToCart -> addToCart(intent.productId, intent.increment)
                    MainIntents.GetShopCarts -> getShopCarts()
                    is MainIntents.OpenShopType -> shopTypeState.emit(intent.shopType)
                    MainIntents.GetLearnComponents -> {
                        // Loads learn components only while nothing has been loaded yet
                        if (getLearnComponentsFlow().value === noLearnComponents) {
                            getLearnComponentPagingData()
                        }
                    }
                    is MainIntents.ReadLearnComponent -> performReadLearnComponent(intent.id)
                    MainIntents.MarkSeen -> {
                        // The flag is written to storage first, and then the flow tells learnFlow
                        // collectors it is true.
                        dataManager.setLearnIncomeSeen()
                        seenState.emit(true)
                    }
                    is MainIntents.OpenUrl -> navigator?.openUrl(intent.url, true)
                    is MainIntents.OpenGuide -> getMarkUp(intent.key)
                    is MainIntents.OpenElement -> intent.type?.let { getMarkUp(it) }
                    // This branch is called inside the loop, with the loop's coroutine scope
                    // passed in, rather than launched.
                    MainIntents.Logout -> HandleIntentSuspendLambda(this@MainViewModel)(this)
                    else -> Unit
                }
            }
        }
    }

    override fun setScrollPosition(position: Int) {
        scrollPosition = position
    }

    override fun getChannelsFlow(): StateFlow<Flow<PagingData<Channel>>?> {
        return channelsFlow
    }

    override fun getMinCreditTransferFlow(): StateFlow<String?> {
        return minCreditTransferState
    }

    override fun setFlagEnabled(enabled: Boolean) {
        flagEnabled = enabled
    }

    /**
     * Setting null first lets getPreRegisteredFriendsData pass its guard and fetch again;
     * meanwhile preregisterFlow collectors see null, which they report as true.
     */
    override fun updatePreregisterFriends() {
        viewModelScope.launch {
            preRegisteredFriendsState.emit(null)
            getPreRegisteredFriendsData()
        }
    }

    /**
     * Being logged in here is the same as dataManager's server mode.
     */
    fun isLoggedIn(): Boolean {
        return dataManager.isServerMode()
    }

    override fun getShopShowcaseFlow(): SharedFlow<List<ListItems.Data.Item>> {
        return shopShowcaseFlow.asSharedFlow()
    }

    override fun getIntentChannel(): CoroutineChannel<MainIntents> {
        return intentChannel
    }

    override fun getDeletedInviteesFlow(): StateFlow<Int?> {
        return deletedInviteesState
    }

    /**
     * In guest mode no request is made and roleState keeps its value; on failure it becomes null.
     */
    private fun performGetRole() {
        viewModelScope.launch {
            if (!dataManager.isServerMode()) {
                return@launch
            }
            val result = safeApiCall(navigator = navigator) {
                dataManager.getMyRoles()
            }
            roleState.value = if (result is Result.Success) {
                result.result?.data?.role
            } else {
                null
            }
        }
    }

    override fun getLearnComponentsFlow(): StateFlow<PagingData<ComponentsResponse.Component>> {
        return learnComponents
    }

    /**
     * The answer is ignored: no state changes after a component is marked as read.
     */
    private fun performReadLearnComponent(id: String) {
        viewModelScope.launch {
            safeApiCall(navigator = navigator) {
                dataManager.markComponentAsRead(id)
            }
        }
    }

    override fun getMarkUpFlow(): SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>> {
        return markUpFlow
    }

    /**
     * Clears the list and reloads it; collectors of getReferIdsFlow see null in between.
     */
    override fun updateReferIds() {
        viewModelScope.launch {
            referIdsState.emit(null)
            performGetReferIds()
        }
    }

    /**
     * Only a successful answer with a non-null item list is emitted; nothing is emitted on
     * failure, so collectors keep their last list.
     */
    private fun refreshShopShowCase() {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) {
                dataManager.performGetShopShowcase()
            }
            if (result is Result.Success) {
                result.result?.data?.items?.let {
                    shopShowcaseFlow.emit(it)
                }
            }
        }
    }

    override fun getLatestProfitListFlow(): StateFlow<ArrayList<Transaction>?> {
        return latestProfitListState
    }

    /**
     * In guest mode the user becomes null and no request is made. Otherwise the stored user is
     * shown first and then the server's copy. The local identifier is read before saveUser, so
     * stored "a" against server "b" marks the user as changed and calls onUserChanged. An unread
     * count of 3 shows a badge and 0 shows none. After a failed call the user becomes null, even
     * though the stored user was shown a moment before.
     */
    private fun refreshUserInfo() {
        viewModelScope.launch {
            if (!dataManager.isServerMode()) {
                userInfo.value = null
                return@launch
            }
            userInfo.value = dataManager.getUser()
            val result = safeApiCall(navigator = navigator) {
                dataManager.getUserInfo()
            }
            userInfo.value = if (result is Result.Success) {
                val localIdentifier = dataManager.getUser()?.identifier
                val remoteIdentifier = result.result?.user?.identifier
                setUserChanged(localIdentifier != remoteIdentifier)
                if (isUserChanged()) {
                    navigator?.onUserChanged()
                }
                result.result?.user?.messages?.unreadCount?.let { count ->
                    if (count > 0) {
                        navigator?.showMessageBadge(count)
                    }
                }
                dataManager.saveUser(result.result?.user)
                result.result?.user
            } else {
                null
            }
        }
    }

    override fun getInviteesBannerFlow(): StateFlow<ElementModel.Data?> {
        return inviteesBannerState
    }

    // What the tabs read under their own names (MainActivity, profile, channels, services page)
    // and what the helper files of this package use.

    init {
        // Property initializers and init blocks run in textual order, so this must come after
        // intentChannel is declared; properties declared further down are not set yet when the
        // loop starts.
        handleIntent()
    }

    /**
     * Outsiders can only send into the channel through this view; receiving stays with
     * handleIntent.
     */
    override val eventChannel: kotlinx.coroutines.channels.SendChannel<MainIntents> get() = intentChannel
    override val userFlow: StateFlow<User?> get() = userInfo
    override val guideFlow: SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>> get() = markUpFlow
    override val itemsFlow: StateFlow<MyRolesResponse.Data.Role?> get() = roleState
    /**
     * True only in server mode, the same test isLoggedIn uses.
     */
    override val isEnabled: Boolean get() = dataManager.isServerMode()
    override fun getUserInfo(): settings.AppSettingModelState = dataManager.getSettings()

    /** True while nothing invited is waiting, so the income tab shows no dot. */
    val preregisterFlow: Flow<Boolean>
        get() = kotlinx.coroutines.flow.flow {
            // Each read builds a new cold flow that collects the state and emits true while the
            // friends data is null or has no items.
            preRegisteredFriendsState.collect { emit(it == null || it.items.isNullOrEmpty()) }
        }

    /** Whether the income guide was seen. */
    val learnFlow: StateFlow<Boolean> get() = getSeenFlow()

    /** A guest may use only the services page. */
    val isRoleAllowed: Boolean get() = dataManager.isServerMode()

    fun setProfileUser(user: User?) = setUserInfo(user)

    // channels tab
    override fun intentChannel(): CoroutineChannel<MainIntents> = intentChannel
    /**
     * These getters return the same channel and flows as the properties above, under the names the
     * channels tab asks for.
     */
    override fun userFlow(): StateFlow<User?> = userInfo
    override fun pagingFlow(): StateFlow<Flow<PagingData<Channel>>?> = channelsFlow

    // services page: the markup sheet of a chosen element, and the page's banner
    override val sheetEvents: SharedFlow<Pair<String, ArrayList<Markup.MarkupItem>>> get() = markUpFlow
    override val adapterItems: Flow<ElementModel.Result?>
        get() = kotlinx.coroutines.flow.flow {
            // Wraps a loaded banner's elements in an ElementModel.Result and passes on null while
            // the banner is unloaded or failed.
            showCaseBannerState.collect { data -> emit(data?.let { ElementModel.Result(it.elements) }) }
        }

    /** The services page is shown again: the user's wallet and the slider are loaded anew. */
    override fun refresh() {
        // The user reload starts at once; the send runs in its own coroutine, because with a
        // rendezvous channel it waits for the intent loop and refresh should return without
        // waiting.
        refreshUserInfo()
        viewModelScope.launch { intentChannel.send(MainIntents.RefreshShowcaseSlider) }
    }

    /**
     * A plain field kept for the contract; nothing shown here reads it.
     */
    override var isSelected: Boolean = false
    override val pagingData: StateFlow<PagingData<ComponentsResponse.Component>> get() = learnComponents

    val apiService: DataManager get() = dataManager

    @JvmName("mainNavigator")
    fun getNavigator(): MainNavigator? = navigator

    val learnComponentFlow: MutableStateFlow<PagingData<ComponentsResponse.Component>> get() = learnComponentsState
    val inAppMessagesFlow: MutableStateFlow<InAppMessagingResponse.Data?> get() = inAppMessageState
    val clearMarkupFlow: MutableStateFlow<Pair<String, ArrayList<Markup.MarkupItem>>?> by lazy { MutableStateFlow(null) }

    /** Forgets every cached answer and loads the user again. */
    fun reloadInitialData() {
        // Clears the states listed here so their loaders fetch again on the next intents. The
        // banners from getIdsBanner, getIncomeBanner and getInviteesBanner, the minimum transfer
        // and the role keep their values, so their loaders still skip. Only the user is reloaded
        // at once.
        referIdsState.value = null
        totalInviteesState.value = null
        lastWeekInviteesState.value = null
        preRegisteredFriendsState.value = null
        deletedInviteesState.value = null
        latestInviteesState.value = null
        todayProfitState.value = null
        latestProfitListState.value = null
        showcaseSliderState.value = null
        showCaseBannerState.value = null
        refreshUserInfo()
    }

    /**
     * Runs the local user read when a navigator is attached, so the attach step sees the stored
     * user without a server call.
     */
    override fun onNavigatorAttached() {
        getLocalUserInfo()
    }
}
