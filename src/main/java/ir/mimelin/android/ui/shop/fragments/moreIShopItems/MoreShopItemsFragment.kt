/*
 * Shows a paged list of shop products or stores for one navigation tag, with a horizontal row of
 * filter chips and an optional sort bar laid over its top. onCreateView builds every view in code
 * and fills the lateinit view fields, and setUp reads those fields, so setUp must run after
 * onCreateView. All requests go out as CartRequest intents on the activity-scoped ShopViewModel,
 * and the fragment reacts to that viewmodel's flows: paging data feeds the adapter, valueNames
 * feeds the chips, options feeds the sort sheet, and each title change sends a new Search. Tapping
 * a list item logs it to analytics, sends a selection intent and then navigates to a product or
 * store screen.
 */
package ir.mimelin.android.ui.shop.fragments.moreIShopItems

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chipgroup.ChipGroupUi
import chipgroup.createChipGroup as horizontalFilterChipGroupUi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import app.profit.view.EmptyStateUi
import emptystate.createEmptyStateForView
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.titledview.ListItem
import moreitems.MoreShopItemsFragmentArgs
import moreitems.MoreShopItemsFragmentDirections
import ir.mimelin.android.ui.shop.self.ShopViewModel as ShopItemsViewModel
import app.showcase.SheetItem
import app.showcase.SheetUi
import app.showcase.createSheetUi
import shopadapter.CharityPagingAdapter
import api.shop.ShopType
import shopintent.CartRequest
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.horizontalPadding
import splitties.views.topPadding
import splitties.views.verticalPadding
import viewext.RetryLoadState
import app.view.ext.FontUtils.regular as getAppTypeface
import app.view.ext.hideView
import viewext.loadingFrame
import app.view.ext.setVisible
import app.view.ext.showView
import viewstyle.styleFrom

/**
 * Hilt injects this fragment through the generated Hilt_MoreShopItemsFragment superclass.
 */
@AndroidEntryPoint
class MoreShopItemsFragment : Hilt_MoreShopItemsFragment() {

    /**
     * Navigation arguments supply the tag, title, shopId, componentType, productType, idType and
     * primaryColor that the rest of the fragment reads.
     */
    private val mArgs: MoreShopItemsFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so the filter values, title and paging state outlive this
     * fragment's view and are the same instance for every fragment in that activity that asks for
     * it this way.
     */
    private val viewModel: ShopItemsViewModel by activityViewModels<ShopViewModel>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateUi: EmptyStateUi
    private lateinit var horizontalFilterChipGroupUi: ChipGroupUi
    private lateinit var tvSort: TextView
    private lateinit var sortBottomSheet: SheetUi
    /**
     * Key of the last sort option picked in the sheet. It stays null until the user picks one, so
     * searches sent by the title collector carry no sort until then.
     */
    private var sortValue: String? = null
    private lateinit var flSort: FrameLayout

    /**
     * Each non-empty branch logs the tapped model, then sends the selection intent before
     * navigating, so the viewmodel already holds the product or store when the destination opens.
     */
    private val mAdapter = CharityPagingAdapter {
        when (it) {
            ListItem.EmptyItem -> {
            }

            is ListItem.ProductItem -> {
                it.product.logEvent(FirebaseAnalytics.getInstance(requireContext()))
                lifecycleScope.launchWhenCreated {
                    viewModel.intents.send(CartRequest.ProductSelected(it.product))
                    findNavController().navigate(
                        MoreShopItemsFragmentDirections.actionProduct(
                            false,
                            it.product
                        )
                    )
                }
            }

            is ListItem.StoreItem -> {
                it.store.logEvent(FirebaseAnalytics.getInstance(requireContext()))
                lifecycleScope.launchWhenCreated {
                    viewModel.intents.send(CartRequest.StoreSelected(it.store))
                    // The store route type is the activity intent's "productType" extra when that
                    // extra is a ShopType, otherwise "shop". A null shopId is passed as an empty
                    // string.
                    findNavController().navigate(
                        MoreShopItemsFragmentDirections.actionStore(
                            (requireActivity().intent.getSerializableExtra("productType") as? ShopType)
                                ?.type ?: "shop",
                            it.store.shopId.orEmpty(),
                            false
                        )
                    )
                }
            }

            is ListItem.StoreSummaryItem -> {
                // Summary rows log, select and navigate exactly as full store rows do.
                it.store.logEvent(FirebaseAnalytics.getInstance(requireContext()))
                lifecycleScope.launchWhenCreated {
                    viewModel.intents.send(CartRequest.StoreSelected(it.store))
                    findNavController().navigate(
                        MoreShopItemsFragmentDirections.actionStore(
                            (requireActivity().intent.getSerializableExtra("productType") as? ShopType)
                                ?.type ?: "shop",
                            it.store.shopId.orEmpty(),
                            false
                        )
                    )
                }
            }
        }
    }

    override fun setUp(view: View) {
        // Picking a sort option stores its key, shows its title on the sort label, sends a new
        // search with that key, closes the sheet and then asks the chip group to restore its
        // selection.
        sortBottomSheet = requireContext().createSheetUi {
            sortValue = it.key
            tvSort.text = it.persianTitle
            getShopItems(it.key)
            sortBottomSheet.hide()
            horizontalFilterChipGroupUi.restoreSelection()
        }
        tvSort.setOnClickListener { sortBottomSheet.show() }
        // A non-empty tag also asks the viewmodel to refresh.
        if (mArgs.tag.isNotEmpty())
            lifecycleScope.launchWhenCreated {
                viewModel.intents.send(CartRequest.Refresh)
            }

        // The title argument only reaches the toolbar when the host is a ShopActivity; other hosts
        // keep their own title.
        mArgs.title?.let {
            if (activity is ShopActivity) {
                (activity as ShopActivity).setToolbarTitle(it)
            }
        }


        // Every emission of the viewmodel title sends a new Search, and collectLatest cancels a
        // pending send when a newer title arrives. A non-blank shopId wins over the title: shopId
        // "12" with title "shoes" sends currentTitle "12", while a blank shopId with an empty
        // title sends null.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.title.collectLatest { title ->
                val titleQuery =
                    mArgs.shopId?.takeIf { it.isNotBlank() } ?: title.takeIf { it.isNotEmpty() }
                viewModel.intents.send(
                    CartRequest.Search(
                        title = mArgs.tag,
                        shopType = mArgs.componentType,
                        productType = mArgs.productType,
                        currentTitle = titleQuery,
                        idType = mArgs.idType,
                        sortType = sortValue
                    )
                )
            }
        }
        // Filter values are loaded only when the viewmodel has none yet. Coming back to this
        // fragment within the same activity therefore reuses the chips already loaded.
        if (viewModel.valueNames.value.isEmpty())
            if (mArgs.tag.isNotEmpty()) {
                lifecycleScope.launchWhenCreated {
                    viewModel.intents.send(
                        CartRequest.Load(
                            tag = mArgs.tag,
                            productType = mArgs.productType
                        )
                    )
                }
            }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.shopProductsPaging.collectLatest {
                // collectLatest lets a newer paging generation cancel the submit of an older one.
                mAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // An empty list leaves the chip row as it is. Otherwise every selection flag is
            // cleared and only the first value equal to the current title is marked: with title
            // "b" over values a, b, c, only b is selected. The chip group gets a copy of the list.
            viewModel.valueNames.collectLatest { list ->
                if (list.isEmpty()) return@collectLatest
                if (horizontalFilterChipGroupUi.root.isGone) horizontalFilterChipGroupUi.root.showView()
                list.filter { it.isSelected }.forEach { it.isSelected = false }
                list.find { it.value == viewModel.title.value }?.isSelected = true
                horizontalFilterChipGroupUi.setChips(ArrayList(list))
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Options are only collected while the fragment is resumed. A null or empty list keeps
            // the sort bar hidden; otherwise the bar is shown and the sheet is filled with key and
            // Persian-title pairs.
            viewModel.options.collectLatest { sort ->
                if (!sort.isNullOrEmpty()) {
                    val items = sort.map { item ->
                        SheetItem(
                            item.key,
                            item.persian
                        )
                    }
                    flSort.showView()
                    sortBottomSheet.setItems(items.toMutableList())
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = requireContext().frameLayout {
        styleFrom(R.color.Ability_Color_UI_Background)

        // Visibility only changes once the adapter's refresh is no longer loading. With 0 items
        // and endOfPaginationReached false, the loading frame shows; with 0 items and
        // endOfPaginationReached true, the empty state shows instead.
        val loadingView = loadingFrame(context).apply {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                mAdapter.loadStateFlow.collectLatest {
                    val refreshLoading = it.refresh is LoadState.NotLoading
                    if (refreshLoading) {
                        try {
                            // Resets the selection flags on the shared value objects to match the
                            // current title, then clears the chip UI selection. Any exception in
                            // this block is caught, so the loading-frame update below still runs.
                            viewModel.valueNames.value.filter {
                                it.isSelected
                            }.forEach {
                                it.isSelected = false
                            }
                            viewModel.valueNames.value.find { it.value == viewModel.title.value }?.isSelected =
                                true
                            horizontalFilterChipGroupUi.unselectAll()
                            emptyStateUi.root.setVisible(
                                mAdapter.itemCount == 0 && it.append.endOfPaginationReached
                            )
                        } catch (e: Exception) {

                        }
                        // this@apply is the loading frame, not the outer FrameLayout.
                        this@apply.setVisible(
                            mAdapter.itemCount == 0 && !it.append.endOfPaginationReached
                        )
                    }
                }
            }
        }
        addView(loadingView, lParams(matchParent, matchParent))

        val itemsView = this.recyclerView(R.id.more_items_recycler) {
            this@MoreShopItemsFragment.recyclerView = this
            // A BRAND product type inside the "shop" component gets a three-column grid with 11dp
            // side padding. Every other combination gets a single vertical list.
            layoutManager = if (
                (mArgs.productType == ShopType.BRAND.type) && (mArgs.componentType == "shop")
            ) GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
            else LinearLayoutManager(null, RecyclerView.VERTICAL, false)

            if (
                (mArgs.productType == ShopType.BRAND.type) && (mArgs.componentType == "shop")
            )
                horizontalPadding = dip(11)

            // Turning off clipToPadding lets rows scroll under the 86dp top padding, which leaves
            // room for the chip and sort bars drawn over the list. Related products of a SHOP type
            // hide the chip row, so their top padding drops to 16dp.
            clipToPadding = false
            topPadding = dip(86)
            bottomPadding = dip(16)
            if (
                (mArgs.productType == ShopType.SHOP.type) && (mArgs.componentType == "relatedProducts")
            ) topPadding = dip(16)
            // The footer shows the load state of appended pages below the last row.
            adapter = mAdapter
                .withLoadStateFooter(
                    RetryLoadState {
                    }
                )
        }
        // Children added later draw on top: the empty state sits above the list, and the header
        // column is added last so it overlays both.
        addView(itemsView, lParams(matchParent, matchParent))

        emptyStateUi = this.createEmptyStateForView(R.drawable.ic_store_empty)

        // The empty state stays hidden until the load-state collector decides the list ended
        // empty.
        emptyStateUi.root.hideView()

        addView(emptyStateUi.root, lParams(wrapContent, wrapContent, gravity = Gravity.CENTER))


        addView(verticalLayout {

            // primaryColor is parsed as an Int, and a non-numeric value gives null. The third
            // lambda stores the chip group in its field; setUp and the load-state collector depend
            // on that field.
            addView(
                this.horizontalFilterChipGroupUi(
                    mArgs.primaryColor?.toIntOrNull(),
                    { valueName ->
                        if ((valueName?.value ?: "") == viewModel.title.value) {
                            // Tapping the value that already matches the current title clears the
                            // chip selection before the selection is sent again.
                            unselectAll()
                        }
                        lifecycleScope.launchWhenCreated {
                            // The same item name, item id, content type and origin are sent to
                            // both Firebase Analytics and AdTrace, and a missing name or id is
                            // left out.
                            FirebaseAnalytics.getInstance(requireContext()).logEvent("category") {
                                valueName?.name?.let { param("item_name", it) }
                                valueName?.value?.let { param("item_id", it) }
                                param("content_type", mArgs.productType)
                                param("origin", "myket")
                            }
                            val event = AdTraceEvent("ADTRACE_EVENT_TOKEN")
                            valueName?.name?.let { event.addEventParameter("item_name", it) }
                            valueName?.value?.let { event.addEventParameter("item_id", it) }
                            event.addEventParameter("content_type", mArgs.productType)
                            event.addEventParameter("origin", "myket")
                            AdTrace.trackEvent(event)
                            // A null chip value is sent as an empty string.
                            viewModel.intents.send(
                                CartRequest.ValueSelected(
                                    value = valueName?.value
                                        ?: ""
                                )
                            )
                        }
                    }, {
                        this@MoreShopItemsFragment.horizontalFilterChipGroupUi = this
                    })
                    .root.apply {
                        // The chip row is hidden for related products of a SHOP type, and
                        // bringToFront keeps it above the sort bar.
                        if ((mArgs.productType == ShopType.SHOP.type) && (mArgs.componentType == "relatedProducts"))
                            hideView()
                        styleFrom(R.color.Ability_Color_UI_BackgroundCompat)
                        bringToFront()
                    },
                LinearLayout.LayoutParams(matchParent, wrapContent)
            )

            addView(frameLayout {
                // The sort bar starts hidden, and only the options collector shows it. flSort
                // keeps a reference to it for that collector.
                hideView()
                flSort = this
                verticalPadding = dip(10)
                styleFrom(R.color.Ability_Color_UI_BackgroundCompat)

                tvSort = textView {
                    text = requireContext().getString(R.string.sort)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    typeface = getAppTypeface(requireContext())
                    setTextColor(color(R.color.colorPrimary))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sort_down, 0, 0, 0)
                    compoundDrawablePadding = dip(8)
                }
                addView(tvSort, lParams(matchParent, wrapContent) {
                    marginStart = dip(32)
                })
            }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            })

        }, lParams(matchParent, wrapContent))

    }


    /**
     * Only the sort sheet calls this, and query is the key of the chosen option.
     */
    private fun getShopItems(
        query: String,
    ) {
        // Like the title collector, a non-blank shopId takes precedence. It passes the chosen key as
        // sortType directly, and it waits until the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            val titleQuery =
                mArgs.shopId?.takeIf { it.isNotBlank() } ?: viewModel.title.value.takeIf { it.isNotEmpty() }
            viewModel.intents.send(
                CartRequest.Search(
                    title = mArgs.tag,
                    shopType = mArgs.componentType,
                    productType = mArgs.productType,
                    currentTitle = titleQuery,
                    idType = mArgs.idType,
                    sortType = query
                )
            )
        }
    }
}
