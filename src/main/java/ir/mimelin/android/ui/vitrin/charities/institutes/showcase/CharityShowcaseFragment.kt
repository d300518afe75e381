/*
 * Builds the charity showcase in code: a toolbar, a category strip and a paged list of charities.
 * setUp subscribes the category strip and the list adapter to the view model's categories and
 * paging flows for the view's lifetime, and once per fragment instance sends a Reset and then a
 * charity Filter event to start loading. Taps lead on: a category to its filtered item list, a
 * store to its page in the graph, a product to the shop screen.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.showcase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shopadapter.CharityPagingAdapter
import api.shop.ShopType
import app.charity.CharityView
import charity.CharityEvent
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.base.Navigator
import ui.titledview.ListItem

/**
 * The charity showcase, first page of the charity screens: the charity categories, each leading
 * to the charities of that category, and the list of charities, each leading to its store page.
 */
@AndroidEntryPoint
class CharityShowcaseFragment : Hilt_CharityShowcaseFragment(), Navigator {

    private val viewModel: CharityViewModel by viewModels()

    private lateinit var categoriesView: CharityView

    /**
     * A field of the fragment, not its view, so when the view is rebuilt (back from a store) the
     * reset and filter are not sent again.
     */
    private var eventsSent = false

    /**
     * Stores go to the store page in the charity graph; products open the shop screen with the
     * product id type under "t" and its id under "i"; other item kinds are ignored.
     */
    private val mAdapter = CharityPagingAdapter { item ->
        when (item) {
            is ListItem.StoreItem -> findNavController().navigate(CharityShowcaseFragmentDirections.actionToStore(item.store))
            is ListItem.ProductItem -> startActivity(Intent(requireActivity(), ShopActivity::class.java).apply {
                putExtra("t", IdType.Product.value)
                putExtra("i", item.product.id)
            })
            else -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A category tap passes its title and id as the filter, with the fixed component type
        // "shop" and the charity product type.
        categoriesView = CharityView.create(context) { category ->
            findNavController().navigate(
                CharityShowcaseFragmentDirections.actionToCharityItems(
                    title = category.title,
                    filter = category.id,
                    componentType = "shop",
                    productType = ShopType.CHARITY.type,
                )
            )
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Right-to-left is set on this layout whatever the device locale is.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(Toolbar(context).apply {
                setTitle(R.string.charity_center)
                setNavigationIcon(R.drawable.ic_nav_back)
                // The back icon closes the whole activity, since this is the first page of the
                // charity graph.
                setNavigationOnClickListener { requireActivity().finish() }
            })
            addView(categoriesView.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun setUp(view: View) {
        viewModel.setNavigator(this)
        // Bound to the view's lifecycle so collection stops when the view is destroyed and starts
        // afresh with the next view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.categories.collectLatest { groups ->
                groups.firstOrNull { !it.items.isNullOrEmpty() }?.items?.let {
                    categoriesView.showCategories(it, getString(R.string.charity_center))
                }
            }
        }
        // collectLatest cancels an unfinished submitData when new paging data arrives, so the list
        // always follows the latest data.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { viewModel.pagingData.collectLatest { mAdapter.submitData(it) } }
        if (!eventsSent) {
            eventsSent = true
            // Uses the fragment's scope, not the view's, matching the once-per-instance flag;
            // Reset is sent before Filter, and the filter carries the same "shop" and charity type
            // as a category tap but no category.
            lifecycleScope.launchWhenCreated {
                viewModel.events.send(CharityEvent.Reset)
                viewModel.events.send(CharityEvent.Filter(null, "shop", ShopType.CHARITY.type, null))
            }
        }
    }
}
