/*
 * Base view model that runs cart checkout, section element loading and markup loading in
 * viewModelScope and publishes results through flows. Each request kind keeps its own job, and a
 * new request cancels the previous one of that kind. Dialogs and payment callbacks go through a
 * weakly held navigator, so they are skipped until attach has run. Markup lists are cached in
 * memory by key.
 */
package ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import element.ElementModel
import element.SectionRequestParams
import markup.Markup
import payment.PaymentUrlResponse
import api.shop.CartInvoiceRequest
import app.network.Result
import app.network.safeApiCall
import app.view.ext.ComponentType
import database.DataManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<N : Navigator>(val dataManager: DataManager) : ViewModel(),
    ViewModelContract<N> {

  /**
   * Held weakly so the view model does not keep the navigator alive; lateinit, so navigator checks
   * isInitialized before reading it.
   */
  private lateinit var mNavigator: WeakReference<N>
  private var cartJob: Job? = null
  private var elementJob: Job? = null
  private var markUpsJob: Job? = null
  private val cartFlow: MutableStateFlow<PaymentUrlResponse?> by lazy { MutableStateFlow(null) }
  val loadingState: MutableSharedFlow<Boolean> = MutableSharedFlow()
  val elementFlow: MutableStateFlow<ElementModel.Content?> by lazy { MutableStateFlow(null) }
  val markUpsFlow: MutableStateFlow<Pair<String, ArrayList<Markup.MarkupItem>>> by lazy {
    MutableStateFlow(
        Pair("", ArrayList())
    )
  }
  /**
   * Has at most one entry per key, because a fetch removes any old entry before adding the new
   * one.
   */
  private val markUpsCache = ArrayList<Pair<String, ArrayList<Markup.MarkupItem>>>()

  open val navigator: N?
    get() = if (::mNavigator.isInitialized) mNavigator.get() else null


  override fun performCartInvoice(cartIds: ArrayList<String>) {
    // Cancels an earlier checkout so only the latest request reaches openPaymentUrl.
    cartJob?.cancel()
    cartJob = viewModelScope.launch {
      loadingState.emit(true)
      val result = safeApiCall(navigator = navigator) {
        dataManager.checkoutCart(CartInvoiceRequest(cartIds))
      }
      navigator?.dismissDialog()
      coroutineScope {
        loadingState.emit(false)
      }
      // Any non-success result leaves this null, so openPaymentUrl receives null on failure.
      var response: PaymentUrlResponse? = null
      if (result is Result.Success) {
        response = result.result as PaymentUrlResponse?
      }
      navigator?.openPaymentUrl(response)
    }
  }

  fun getElement(elementSection: String, elementType: ComponentType) {
    elementJob?.cancel()
    elementJob = viewModelScope.launch {
      val result = safeApiCall(navigator = navigator) {
        dataManager.fetchSectionElements(
            elementSection,
            SectionRequestParams(componentType = elementType).toMap()
        )
      }
      if (result is Result.Success) {
        // A failed call emits nothing, so the flow keeps its previous content.
        elementFlow.emit((result.result as ElementModel?)?.content)
      }
    }
  }

  fun getMarkUps(key: String) {
    val cache = markUpsCache.firstOrNull { it.first == key }?.second
    // An empty cached list counts as a miss, so a key whose fetch failed or returned no items is
    // fetched again.
    if (cache != null && cache.isNotEmpty()) {
      viewModelScope.launch {
        markUpsFlow.emit(Pair(key, cache))
      }
    } else {
      markUpsJob?.cancel()
      markUpsJob = viewModelScope.launch {
        val response = safeApiCall(navigator = navigator) {
          dataManager.getMarkup(key)
        }
        markUpsCache.firstOrNull { it.first == key }?.let {
          markUpsCache.remove(it)
        }
        val list = if (response is Result.Success) response.result as Markup? else null
        // A failed fetch stores an empty list; last() is the entry just added, so the emitted pair
        // matches the key.
        markUpsCache.add(Pair(key, list?.data?.items ?: arrayListOf()))
        markUpsFlow.emit(markUpsCache.last())
      }
    }
  }

  override fun attach(navigator: N) {
    super.attach(navigator)
    // super.attach calls onNavigatorAttached before mNavigator is set, so navigator does not yet
    // return the new navigator inside that hook.
    mNavigator = WeakReference(navigator)
  }

  override fun loading(): SharedFlow<Boolean> = loadingState.asSharedFlow()
}
