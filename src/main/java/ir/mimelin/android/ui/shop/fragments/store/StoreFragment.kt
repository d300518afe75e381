/*
 * Shows a store's products in a two-column paged grid with a floating cart button, and keeps each
 * product's selected count in step with the shared cart state. The adapter is built lazily from
 * the navigation arguments, and its callbacks either send cart requests to the activity-scoped
 * view model or open the product screen. setUp attaches three collectors: paging data from the
 * view model feeds the adapter, while load-state and cart-state emissions both rewrite counts on
 * the loaded product items. onCreateView has to run before setUp, because setUp reads the lateinit
 * recyclerView assigned there.
 */
package ir.mimelin.android.ui.shop.fragments.store

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.AppStateHolder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import app.product.ShopItem
import app.product.ShopProductsAdapter
import shopintent.CartRequest
import api.shop.ShopType
import ir.mimelin.android.ui.shop.self.ShopViewModel as PurchaseViewModel
import shopui.StoreFragmentArgs
import shopui.StoreFragmentDirections
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.recyclerview.recyclerView

@AndroidEntryPoint
class StoreFragment : Hilt_StoreFragment() {

    /**
     * Scoped to the activity, so the intents channel and paging flow are shared with other
     * fragments of the same activity.
     */
    private val viewModel: PurchaseViewModel by activityViewModels<ShopViewModel>()

    private val args by navArgs<StoreFragmentArgs>()

    private lateinit var recyclerView: RecyclerView

    private val adapter by lazy {
        // valueOf throws if the uppercased argument matches no ShopType constant; for example
        // "abc" becomes "ABC", which must be an exact constant name.
        val shopType = ShopType.valueOf(args.productType.uppercase())
        ShopProductsAdapter(
            shopType,
            { product, confirmDialog ->
                lifecycleScope.launchWhenCreated {
                    // The product's own productType is sent, not the shopType the adapter was
                    // built with.
                    viewModel.intents.send(
                        CartRequest.Item(
                            product = product,
                            confirmDialog = confirmDialog,
                            shopType = product.productType
                        )
                    )
                }
            },
            { data ->
                when (data) {
                    is ShopItem.UrlItem,
                    is ShopItem.StoreFormItem,
                    is ShopItem.StoreItem,
                    ShopItem.SpaceItem,
                    is ShopItem.EmptyStateItem,
                    -> Unit

                    is ShopItem.ProductItem -> {
                        lifecycleScope.launchWhenCreated {
                            // The event is logged before navigation, inside the same coroutine,
                            // which runs only once the lifecycle is at least CREATED.
                            data.product.logEvent(FirebaseAnalytics.getInstance(requireContext()))
                            val action =
                                StoreFragmentDirections.actionStoreFragmentToProductFragment(
                                    true,
                                    data.product
                                )
                            findNavController().navigate(action)
                        }
                    }

                    is ShopItem.IntItem -> Unit
                    is ShopItem.StoreSummaryItem -> Unit
                    is ShopItem.TitleItem -> Unit
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout {
        return requireContext().frameLayout {
            add(context.recyclerView {
                backgroundColorResource = R.color.page_background
                // 72dp of bottom padding with clipToPadding off lets the last row scroll clear of
                // the button, which sits 16dp from the bottom.
                bottomPadding = dip(72)
                clipToPadding = false
                recyclerView = this
            }, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            add(ExtendedFloatingActionButton(context).apply {
                id = R.id.buttonCart
                // The button starts hidden and collapsed; only the cart collector in setUp shows
                // it, and only for a non-empty cart.
                hide()
                shrink()
                setIconResource(R.drawable.ic_cart_fab)
                setIconTintResource(R.color.button_text_on_primary)
                text = getString(R.string.view_cart)
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_primary)
                setRippleColorResource(R.color.button_ripple)
                setOnClickListener {
                    // Coming from the cart, popping back returns to the cart already on the stack
                    // instead of pushing a second one.
                    if (args.fromCart) {
                        findNavController().popBackStack()
                    } else {
                        analytics.logEvent("view_cart") {
                            param("origin", "myket")
                        }
                        AdTrace.trackEvent(
                            AdTraceEvent("8njc84").apply {
                                addEventParameter("origin", "myket")
                            }
                        )
                        findNavController().navigate(StoreFragmentDirections.actionStoreFragmentToCartFragment())
                    }
                }
            }, lParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START or Gravity.BOTTOM
            ) {
                margin = dip(16)
            })
        }
    }

    override fun setUp(view: View) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.buttonCart).apply {
                    // Scrolling down (positive dy) collapses the button to its icon; scrolling up
                    // or a zero delta expands it again.
                    if (dy > 0) shrink() else extend()
                }
            }
        })
        // The lazy adapter lives as long as the fragment, so a recreated view that finds items
        // already loaded does not ask for the store again.
        if (adapter.itemCount == 0)
            lifecycleScope.launchWhenCreated {
                viewModel.intents.send(CartRequest.Store(args.storeId, adapter))
            }
        recyclerView.layoutManager = GridLayoutManager(null, 2, RecyclerView.VERTICAL, false).apply {
            // Product cards take one column, every other row spans the full width.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A null item, such as an unloaded position, is not a ProductItem and takes
                    // both columns.
                    return if (adapter.getItemAt(position)?.itemModels is ShopItem.ProductItem) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        // Setting the same adapter again is skipped when the RecyclerView already holds it.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.loadStateFlow.collectLatest {
                // Counts are reapplied only after a refresh settles with items present, so freshly
                // paged products pick up cart quantities.
                if (it.refresh is LoadState.NotLoading) {
                    if (adapter.itemCount != 0) updateSelectedCounts()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            AppStateHolder.cartResponse.collectLatest {
                // Each cart emission recomputes the counts first; the button can then be shown
                // here but is never hidden, and any exception from this step is swallowed.
                updateSelectedCounts()
                try {
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.buttonCart)
                        .apply {
                            AppStateHolder.cartResponse.value?.data?.items?.let {
                                if (it.isNotEmpty()) {
                                    show()
                                }
                            }
                        }
                } catch (e: Exception) {
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels a pending submitData when a newer PagingData arrives.
            viewModel.orderPaging.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    /**
     * Walks only items the adapter has already loaded and mutates each ProductItem's product in
     * place. For example, if the cart holds productId 5 with count 3, product 5 gets 3 and product
     * 7 gets 0.
     */
    private fun updateSelectedCounts() {
        for (i in 0 until adapter.itemCount) {
            val data = adapter.getItemAt(i)
            if (data != null && data.itemModels is ShopItem.ProductItem) {
                (data.itemModels as ShopItem.ProductItem).product.apply {
                    // With no cart value yet, selectedCount is left as it was.
                    AppStateHolder.cartResponse.value?.let { cart ->
                        selectedCount =
                            cart.data?.items?.firstOrNull {
                                this.id == it.productId
                            }?.count ?: 0
                    }
                    // The loading flag is cleared even when there is no cart value yet.
                    isLoadingCount = false
                }
            }
        }
    }
}
