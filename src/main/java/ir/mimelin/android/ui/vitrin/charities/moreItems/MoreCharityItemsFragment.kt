/*
 * Builds a charity list screen in code: an app bar, then a frame that stacks a paged list, a
 * loading overlay, an empty-state view and a horizontal filter chip row over one another.
 * Navigation arguments set the title, colour and starting filter, and the fragment talks to an
 * activity-scoped view model only by sending CharityEvent values. The view model's paging data
 * feeds the adapter, and the adapter's load states drive the overlay and empty state. Category
 * data from the view model fills the chips, and chip taps send Search events back. Item taps
 * either open ShopActivity or navigate to a store screen.
 */
package ir.mimelin.android.ui.vitrin.charities.moreItems

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import shopadapter.CharityPagingAdapter

import charity.CharityEvent
import charitycontract.CharityItemsViewModel

import charitynav.CharityItemsFragmentArgs
import charitynav.CharityItemsFragmentDirections

import chipgroup.ChipGroupUi
import chipgroup.createChipGroup as horizontalFilterChipGroupUi

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel

import kotlinx.coroutines.flow.collectLatest

import ui.titledview.ListItem

import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

import styling.applyBackgroundStyle
import styling.setToolbarIconRes

import utils.LoadStateFooterAdapter
import viewext.addLoadingOverlay
import app.view.ext.hideView as hide
import app.view.ext.setVisible

import app.profit.view.AppBarUi
import app.profit.view.EmptyStateUi
import app.profit.view.appBarLayoutUi
import emptystate.createEmptyStateForView as createEmptyStateForViewWithDefaults

@AndroidEntryPoint
class MoreCharityItemsFragment : Hilt_MoreCharityItemsFragment() {

    private val mArgs: CharityItemsFragmentArgs by navArgs()

    /**
     * Created as CharityViewModel in the activity's scope, so other fragments of the same activity
     * share its filters, selected filter and paging data.
     */
    private val viewModel: CharityItemsViewModel by activityViewModels<CharityViewModel>()

    /**
     * Assigned inside the app bar builder during onCreateView; the chip callback later uses it to
     * retitle the screen.
     */
    private lateinit var appBarLayoutUi: AppBarUi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout =
        requireContext().verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            add(context.appBarLayoutUi(R.string.charity_center, onBackClick = { requireActivity().onBackPressed() }) {
                appBarLayoutUi = this
                setTitle(mArgs.title)
                // Colour changes are posted to the layout so they apply after the first layout
                // pass; without primaryColor the app bar keeps its default look.
                mArgs.primaryColor?.let { color ->
                    this@verticalLayout.post {
                        setTitleColor(R.color.white)
                        setBackgroundColor(ContextCompat.getColor(this@verticalLayout.context, R.color.white))
                        toolbar.setToolbarIconRes(color.toInt())
                    }
                }
            }.root, lParams(matchParent, wrapContent))

            add(frameLayout {
                val loadingView = context.addLoadingOverlay()
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    // collectLatest drops unfinished work for an older load state when a newer one
                    // arrives.
                    mAdapter.loadStateFlow.collectLatest {
                        if (it.refresh is LoadState.NotLoading) {
                            // we only care if move from progress bar to normal state
                            try {
                                // Reapplies the selection flags so only the filter whose value
                                // equals selectedFilter is marked selected.
                                viewModel.filters.value.filter { it.isSelected }
                                    .forEach { it.isSelected = false }
                                viewModel.filters.value.find { it.value == viewModel.selectedFilter.value }?.isSelected =
                                    true
                                horizontalFilterChipGroupUi.unselectAll()

                                // Example: itemCount 0 with endOfPaginationReached true shows the
                                // empty state and hides the overlay. itemCount 0 with more pages
                                // pending keeps the overlay visible instead.
                                emptyStateUi.root.setVisible(mAdapter.itemCount == 0 && it.append.endOfPaginationReached)
                            } catch (t: Exception) { }
                            loadingView.setVisible(mAdapter.itemCount == 0 && !it.append.endOfPaginationReached)
                        }
                    }
                }
                add(loadingView, lParams(matchParent, matchParent))

                add(recyclerView(R.id.recyclerView) {
                    layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                    clipToPadding = false
                    // Top padding of 56dp, for example 112 px at density 2, keeps the first row
                    // below the chip row stacked over the list. clipToPadding false lets rows
                    // scroll under it.
                    setPadding(paddingLeft, (56 * context.resources.displayMetrics.density).toInt(), paddingRight, paddingBottom)
                    // Runs as a second call, so it keeps the 56dp top padding and sets only a 16dp
                    // bottom padding.
                    setPadding(paddingLeft, paddingTop, paddingRight, (16 * context.resources.displayMetrics.density).toInt())
                    adapter = mAdapter.withLoadStateFooter(LoadStateFooterAdapter { })
                    this@MoreCharityItemsFragment.recyclerView = this
                }, lParams(matchParent, matchParent))

                emptyStateUi = createEmptyStateForViewWithDefaults(
                    imageRes = R.drawable.ill_data_missing,
                )
                add(emptyStateUi.root.apply {
                    hide()
                }, lParams(wrapContent, wrapContent) { gravity = Gravity.CENTER })

                add(horizontalFilterChipGroupUi(
                    mArgs.primaryColor?.let { primaryColor -> primaryColor.toInt() },
                    { valueName ->
                        val deselected = (valueName?.value ?: "") == viewModel.selectedFilter.value
                        if (deselected) unselectAll() else lifecycleScope.launchWhenResumed {
                            viewModel.events.send(CharityEvent.Search(valueName?.value.orEmpty()))
                        }
                        valueName?.let { appBarLayoutUi.setTitle(it.name) }
                    }
                ) {
                    horizontalFilterChipGroupUi = this
                }.root.apply {
                    applyBackgroundStyle(this, R.color.grey)
                    bringToFront()
                }, lParams(matchParent, wrapContent))
            }, lParams(matchParent, 0) { weight = 1f })
        }

    /**
     * These views are assigned while onCreateView builds the layout, so setUp and the load-state
     * collector may touch them only after that.
     */
    private lateinit var horizontalFilterChipGroupUi: ChipGroupUi
    private lateinit var emptyStateUi: EmptyStateUi
    private lateinit var recyclerView: RecyclerView
    override fun setUp(view: View) {
        mArgs.filter?.let {
            lifecycleScope.launchWhenResumed {
                viewModel.events.send(CharityEvent.Search(it))
            }
        }
        // With a subType, the top padding is removed and a single Filter carrying the subType is
        // sent. The selectedFilter collection and category chips below are not set up in that
        // case.
        if (mArgs.subType != null) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                0,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )
            lifecycleScope.launchWhenResumed {
                viewModel.events.send(
                    CharityEvent.Filter(
                        mArgs.tag,
                        mArgs.componentType,
                        mArgs.productType,
                        mArgs.filter,
                        mArgs.subType
                    )
                )
            }
        } else {

            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Every selectedFilter change resends the filter with the same arguments. An empty
                // string is sent as null, meaning no filter.
                viewModel.selectedFilter.collectLatest { f ->
                    viewModel.events.send(
                        CharityEvent.Filter(
                            mArgs.tag,
                            mArgs.componentType,
                            mArgs.productType,
                            f.ifEmpty { null }
                        )
                    )
                }
            }
            // A Reset is sent only when no filters are loaded yet, so filters kept in the shared
            // view model are not reset.
            if (viewModel.filters.value.isEmpty()) {
                lifecycleScope.launchWhenCreated { viewModel.events.send(CharityEvent.Reset) }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.categories.collectLatest { stateFull ->
                    stateFull.find {
                        !it.items.isNullOrEmpty()
                    }?.items?.map {
                        ValueName(it.id.orEmpty(), it.title.orEmpty(), icon = it.icon)
                    }?.let { fil ->
                        if (fil.isNullOrEmpty()) return@let
                        // A leading "All" chip has no value and is selected only when no filter
                        // argument was passed.
                        val all = ArrayList<ValueName>()
                        all.add(
                            ValueName(
                                name = getString(R.string.all),
                                isSelected = mArgs.filter == null
                            )
                        )
                        // Clears earlier selection flags, then marks the chip whose value equals
                        // the filter argument.
                        fil.filter { it.isSelected }.forEach { it.isSelected = false }
                        fil.find { it.value == mArgs.filter }?.isSelected = true
                        all.addAll(fil)
                        horizontalFilterChipGroupUi.setChips(all)
                    }
                }
            }
        }
        // Each new PagingData replaces the previous one; collectLatest cancels a submission still
        // running for the older data.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { viewModel.pagingData.collectLatest { pagingData -> mAdapter.submitData(pagingData) } }
    }

    /**
     * Built when the fragment is constructed, before onCreateView runs, so the lambdas there can
     * use it even though it is declared later.
     */
    private val mAdapter = CharityPagingAdapter { listItem ->
        if (listItem == ListItem.EmptyItem) return@CharityPagingAdapter
        when (listItem) {

            is ListItem.ProductItem -> {
                lifecycleScope.launchWhenCreated {
                    requireActivity().run {
                        Intent(this, ShopActivity::class.java).apply {
                            // ShopActivity receives the product id type under "t" and the product
                            // id under "i".
                            putExtra("t", IdType.Product.value)
                            putExtra("i", listItem.product.id)
                        }.let { startActivity(it) }
                    }
                }
            }
            is ListItem.StoreItem -> {
                lifecycleScope.launchWhenCreated {
                    // Navigates within the same graph, passing the store object from the tapped
                    // row.
                    findNavController().navigate(CharityItemsFragmentDirections.actionToStore(listItem.store))
                }
            }
            else -> {}
        }
    }
}
