/*
 * Holds the shared state and request handling of the shop screens. Requests are queued on an
 * unlimited channel and taken by one coroutine started in init, so each handle call, network calls
 * included, finishes before the next request starts; public methods such as refreshData and
 * fetchPurchases launch their own coroutines outside that order. Results land in state flows the
 * screens collect, and cart answers go to AppStateHolder through handleShopResponse. Store and
 * Search requests only set a state flow, and flatMapLatest turns each new one into a fresh Pager
 * whose pages are cached in viewModelScope.
 */
package ir.mimelin.android.ui.shop.self

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import api.response.GenericResponse
import api.shop.CartResponse
import api.shop.CartTransactionResponse
import api.shop.CartTransactionsResponse
import api.shop.Category
import api.shop.DeleteShopCartRequest
import api.shop.SortKeysResponse
import app.network.Result
import app.network.safeApiCall
import app.shop.paging.StorePagePaging
import app.product.ShopPagingData
import data.ProgressRequestBody
import dagger.hilt.android.lifecycle.HiltViewModel
import database.DataManager
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import shopintent.CartRequest
import state.AppStateHolder
import ui.base.BaseViewModel
import ui.base.Navigator
import ui.titledview.ListItem

/**
 * The view model the shop screens share (scoped to ShopActivity). Screens send [CartRequest]s
 * through [intents]; they are handled one at a time, in order. The cart itself is
 * kept in [AppStateHolder].
 */
@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class)
class ShopViewModel @Inject constructor(val dataSource: DataManager) : BaseViewModel<Navigator>(dataSource) {

    /**
     * Unlimited capacity: sending never suspends or fails for lack of room, so screens can post
     * requests while an earlier one is still being handled.
     */
    val intents: Channel<CartRequest> = Channel(Channel.UNLIMITED)

    /** true while a file upload runs. */
    val eventFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(extraBufferCapacity = 16)

    /** Upload progress in percent. */
    val selectedCount: MutableSharedFlow<Int?> = MutableSharedFlow(extraBufferCapacity = 64)

    /** Messages of failed cart and upload requests, each shown once. */
    val errors: Channel<String> = Channel(Channel.UNLIMITED)

    /** true when a cart change is sent, false when its answer came. */
    val isLoading = MutableSharedFlow<Boolean>(extraBufferCapacity = 16)

    /**
     * Starts as an empty Product with no id, which productFlow holds back; loadProduct and
     * refreshCart replace it with copies carrying the cart count.
     */
    val selectedProduct = MutableStateFlow(Product())

    /** The loaded products, each once it has an id. */
    fun productFlow(): Flow<Product> = selectedProduct.filter { it.id != null }

    /**
     * Filled only by loadRelatedProducts; null until its first successful load.
     */
    val products = MutableStateFlow<List<Product>?>(null)

    /** The address of the last uploaded file, until [onFileUploaded] or [clearProducts]. */
    val searchQuery = MutableStateFlow<String?>(null)

    val storeInfo = MutableStateFlow(Store())

    val myPurchases = MutableStateFlow<CartTransactionResponse?>(null)

    val myPurchaseList = MutableStateFlow<CartTransactionsResponse?>(null)

    val addresses: MutableStateFlow<ArrayList<Address>> = MutableStateFlow(ArrayList())

    val extraInfo = MutableStateFlow<GenericResponse?>(null)

    val wishList = MutableStateFlow<List<Product>>(emptyList())

    /** The selected filter value of the listing; empty when none is. */
    val title = MutableStateFlow("")

    val valueNames = MutableStateFlow<List<ValueName>>(emptyList())

    val options = MutableStateFlow<List<SortKeysResponse.SortItem>?>(null)

    /**
     * Set and read only through setSelectedCategory and getSelectedCategory.
     */
    private var selectedCategory: Category? = null
    /**
     * Set by loadFilters before its requests run, and read by getFilterTags.
     */
    private var listingTag: String? = null

    private val storeRequest = MutableStateFlow<CartRequest.Store?>(null)

    /** The pages of the store asked for by the last CartRequest.Store. */
    val orderPaging: Flow<PagingData<ShopPagingData>> = storeRequest.filterNotNull()
        .flatMapLatest { request ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
                // The factory runs for every new PagingSource, so an invalidated store listing
                // starts over with the same request.
                StorePagePaging(dataManager, navigator, request.storeId, request.adapter, storeInfo)
            }.flow
        }.cachedIn(viewModelScope)

    private val searchRequest = MutableStateFlow<CartRequest.Search?>(null)

    /** The pages of the listing asked for by the last CartRequest.Search. */
    val shopProductsPaging: Flow<PagingData<ListItem>> = searchRequest.filterNotNull()
        .flatMapLatest { search ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, enablePlaceholders = false)) {
                // A new ShopSearchPaging for each Pager and each invalidation; flatMapLatest
                // cancels the previous search's pages when a new search arrives.
                ShopSearchPaging(dataManager, search)
            }.flow
        }.cachedIn(viewModelScope)

    init {
        // The loop suspends while the channel is empty and ends with viewModelScope; requests are
        // handled strictly in arrival order.
        viewModelScope.launch { for (request in intents) handle(request) }
    }

    override fun onNavigatorAttached() {}

    private suspend fun handle(request: CartRequest) {
        when (request) {
            is CartRequest.Load -> {
                val tag = request.tag
                // With no tag the carts are loaded; with one, the filter values and sort options
                // are, a null productType going as an empty string.
                if (tag == null) loadCarts() else loadFilters(tag, request.productType ?: "")
            }
            CartRequest.Refresh -> {
                // Sequential: the wish list is asked for only after the carts call returns.
                loadCarts()
                loadWishList()
            }
            CartRequest.Continue -> loadCarts()
            CartRequest.RefreshEvent -> loadMyPurchases()
            CartRequest.ToggleFavorite -> toggleFavorite()
            is CartRequest.AddProduct -> request.id?.let { loadProduct(it) }
            is CartRequest.LoadProduct -> {
                // The page fills once, so it waits for the full product rather than the list item.
                selectedProduct.value = Product()
                // A product without an id leaves the empty Product in place.
                request.product.id?.let { loadProduct(it) }
            }
            is CartRequest.LoadSubCategory -> loadRelatedProducts(request.id)
            is CartRequest.Item -> changeCart(
                request.product, true, request.colorName, request.specialFields
            )
            is CartRequest.AddToCart -> changeCart(
                request.product, request.isSelected, request.specId, request.specialFields
            )
            is CartRequest.CartItem -> {
                // A null extraInfo becomes an empty string inside changeCart; onResult receives
                // changeCart's result.
                val done = changeCart(request.product, request.isAdd, null, request.product.specialFields)
                request.onResult?.invoke(done)
            }
            is CartRequest.UploadFile -> upload(request)
            is CartRequest.Store -> storeRequest.value = request
            is CartRequest.ProductSelected -> selectedProduct.value = request.product
            is CartRequest.StoreSelected -> storeInfo.value = request.store
            is CartRequest.Search -> searchRequest.value = request
            is CartRequest.ValueSelected ->
                title.value = if (request.value == title.value) "" else request.value
            is CartRequest.Submit -> submitExtraInfo(request)
            CartRequest.AddressList -> loadAddresses()
        }
    }

    /** Makes [response] the app's cart. */
    fun handleShopResponse(response: CartResponse) {
        AppStateHolder.updateCart(response)
    }

    /** Sets the shown product's count to what the cart holds of it. */
    fun refreshCart() {
        val cart = AppStateHolder.cartResponse.value ?: return
        val current = selectedProduct.value
        if (current.id == null) return
        // Example: cart items p1 with count 3 and p2 with count 1, shown product p1 with
        // selectedCount 1, gives 3; a shown p3 gives 0.
        val count = cart.data?.items?.firstOrNull { it.productId == current.id }?.count ?: 0
        // Assigns only when the count differs, so an unchanged cart produces no new product.
        if (current.selectedCount != count) selectedProduct.value = current.copy(selectedCount = count)
    }

    /** Reloads the cart and the shown product. */
    fun refreshData() {
        // Launched on its own rather than through intents, so it can overlap a request being
        // handled; the product is reloaded only after the carts call returns.
        viewModelScope.launch {
            loadCarts()
            selectedProduct.value.id?.let { loadProduct(it) }
        }
    }

    fun fetchPurchases(id: String) {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) { GetPurchases(this@ShopViewModel, id)() }
            // On failure myPurchases keeps its previous value.
            if (result is Result.Success) myPurchases.value = result.result
        }
    }

    fun deleteShopCart(request: DeleteShopCartRequest) {
        viewModelScope.launch {
            val result = safeApiCall(navigator = navigator) { DeleteShopCart(this@ShopViewModel, request)() }
            // The answer is a cart and replaces the app's cart like any other cart change.
            if (result is Result.Success) handleShopResponse(result.result)
        }
    }

    fun setSelectedCategory(category: Category?) {
        selectedCategory = category
    }

    fun getSelectedCategory(): Category? = selectedCategory

    /** The listing's tag, then its selected filter value, as far as they are set. */
    fun getFilterTags(): List<String> =
        listOfNotNull(listingTag?.takeIf { it.isNotEmpty() }, title.value.takeIf { it.isNotEmpty() })

    fun onFileUploaded() {
        // onFileUploaded and clearProducts both just reset searchQuery to null.
        searchQuery.value = null
    }

    fun clearProducts() {
        searchQuery.value = null
    }

    private suspend fun loadCarts() {
        val result = safeApiCall(navigator = navigator) { GetCarts(this)() }
        // The dialog is dismissed whether or not the call succeeded; the cart is replaced only on
        // success.
        navigator?.dismissDialog()
        if (result is Result.Success) handleShopResponse(result.result)
    }

    private suspend fun loadWishList() {
        val result = safeApiCall(navigator = navigator) { dataManager.getWishlist() }
        if (result is Result.Success) wishList.value = result.result.data
    }

    private suspend fun loadMyPurchases() {
        val result = safeApiCall(navigator = navigator) { GetMyPurchases(this)() }
        if (result is Result.Success) myPurchaseList.value = result.result
    }

    private suspend fun loadProduct(id: String) {
        val result = safeApiCall(navigator = navigator) {
            dataManager.getShopMoreInfo(IdType.Product.getName(), id)
        }
        // Returns with selectedProduct untouched when the call fails or has no product.
        val loaded = (result as? Result.Success)?.result?.data?.product ?: return
        // The count comes from the app's current cart, 0 when the product is not in it.
        val count = AppStateHolder.cartResponse.value?.data?.items
            ?.firstOrNull { it.productId == loaded.id }?.count ?: 0
        selectedProduct.value = loaded.copy(selectedCount = count)
    }

    private suspend fun loadRelatedProducts(categoryId: String) {
        val result = safeApiCall(navigator = navigator) {
            // Only the first page, PAGE_SIZE items, of the category.
            dataManager.getShopProducts(ProductsRequest(IdType.Category, categoryId, 0, PAGE_SIZE).mapData)
        }
        if (result is Result.Success) products.value = result.result.data
    }

    private suspend fun toggleFavorite() {
        // Captured before the call, so the flip applies to the product as it was when the toggle
        // was asked for.
        val current = selectedProduct.value
        val result = safeApiCall(navigator = navigator) { AddProductToWishList(current.id, this)() }
        // A Success with a null body is handled like a failure.
        if (result is Result.Success && result.result != null) {
            selectedProduct.value = current.copy(isFavorite = !current.isFavorite)
            loadWishList()
        } else {
            // Emit a copy so that screens waiting on the product stop their loading state.
            selectedProduct.value = current.copy()
        }
    }

    /**
     * Adds ([isSelected]) or takes away one unit of [product]; true when the server answered with
     * the new cart.
     */
    private suspend fun changeCart(
        product: Product,
        isSelected: Boolean,
        extraInfo: String?,
        fields: List<Product.RequiredField>?,
    ): Boolean {
        // isLoading brackets the call: true before it, false after either outcome.
        isLoading.emit(true)
        val result = safeApiCall(navigator = navigator) {
            // A null extraInfo goes as an empty string, and null fields as an empty list copied
            // into a new ArrayList.
            AddToCartRequest(product, isSelected, extraInfo ?: "", ArrayList(fields.orEmpty()), this)()
        }
        val done = result is Result.Success
        if (result is Result.Success) {
            handleShopResponse(result.result)
            // After the cart is replaced, refreshCart updates the shown product's count from it.
            refreshCart()
        } else {
            // A failure that is not an ApiError, or has no message, sends an empty string.
            errors.trySend((result as? Result.ApiError)?.error?.message ?: "")
        }
        isLoading.emit(false)
        return done
    }

    private suspend fun upload(request: CartRequest.UploadFile) {
        UploadStartedEmitter(this)()
        // Each progress report launches its own coroutine, so the body's callback does not wait
        // for the emitter.
        val body = ProgressRequestBody(request.file, mimeType(request.extension)) { percent ->
            viewModelScope.launch { UploadProgressEmitter(this@ShopViewModel, percent)() }
        }
        val result = safeApiCall(navigator = navigator) {
            UploadFileRequest(this, body, request.productId)()
        }
        UploadFinishedEmitter(this)()
        if (result is Result.Success) {
            // The server's returned value is kept, or the local file's path when it returns none.
            searchQuery.value = result.result.data ?: request.file.path
        } else {
            errors.trySend((result as? Result.ApiError)?.error?.message ?: "")
        }
    }

    /**
     * Looks the type up in Android's MimeTypeMap: "jpg" gives image/jpeg, an unknown extension
     * gives null.
     */
    private fun mimeType(extension: String): String? =
        android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    private suspend fun loadFilters(tag: String, productType: String) {
        // Stored first, so getFilterTags includes the tag even if the requests below fail.
        listingTag = tag
        val categories = safeApiCall(navigator = navigator) { GetCategories(this, tag, productType)() }
        if (categories is Result.Success) {
            // Each category becomes a ValueName of its id and title.
            valueNames.value = categories.result.data.map { ValueName(it.id, it.title) }
        }
        // The sort options are asked for whatever the categories call returned; options changes
        // only on success.
        val sort = safeApiCall(navigator = navigator) { dataManager.getShopSortConfig() }
        if (sort is Result.Success) options.value = sort.result.sortList
    }

    private suspend fun submitExtraInfo(request: CartRequest.Submit) {
        val info = request.request
        // Only the fields that are set are sent; a request with just name and phone yields a map
        // of those two keys.
        val fields = listOfNotNull(
            info.name?.let { "name" to it },
            info.phone?.let { "phone" to it },
            info.deliveryMethod?.let { "deliveryMethod" to it },
            info.deliveryPeriod?.let { "deliveryPeriod" to it },
            info.addressId?.let { "addressId" to it },
            info.description?.let { "description" to it },
        ).toMap()
        val result = safeApiCall(navigator = navigator) { dataManager.updateAllCartsExtraInfo(fields) }
        if (result is Result.Success) extraInfo.value = result.result
    }

    private suspend fun loadAddresses() {
        val result = safeApiCall(navigator = navigator) { GetAllAddresses(this)() }
        if (result is Result.Success) {
            // A missing address list becomes an empty one.
            addresses.value = ArrayList(result.result.data?.addresses.orEmpty())
        }
    }

    private companion object {
        /**
         * Page size of both pagers and of the related-products request.
         */
        const val PAGE_SIZE = 10
    }
}
