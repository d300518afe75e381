/*
 * Shows the wish list from the activity-scoped ShopViewModel as a vertical list, with an
 * illustrated empty-state view on top when the list is empty. onCreateView builds both views in
 * code; setUp attaches the adapter, sends CartRequest.Refresh and feeds each wishList emission
 * into the adapter. The collecting job is cancelled in onDestroyView. Product taps go to the
 * listener last stored by setOnProductClickListener.
 */
package ir.mimelin.android.ui.shop.fragments.purchase.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.profit.view.dpToPx
import app.view.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.jetbrains.anko.frameLayout
import shopintent.CartRequest
import shopcommon.WishListAdapter
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.gravityCenter
import splitties.views.verticalPadding
import ui.titledview.TitledView
import ui.titledview.titledView

@AndroidEntryPoint
class WishListFragment : Hilt_WishListFragment() {
    private lateinit var rv: RecyclerView
    private lateinit var emptyState: TitledView
    private var onProductClick: ((Product) -> Unit)? = null
    private var listJob: Job? = null
    /**
     * The lambda reads onProductClick at tap time, so a listener set later still applies, and taps
     * do nothing while it is null.
     */
    private val adapter = WishListAdapter { onProductClick?.invoke(it) }
    /**
     * Shares one ShopViewModel instance with the host activity instead of creating one per
     * fragment.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return requireContext().frameLayout {
            rv = add(recyclerView {
                verticalPadding = 16.dpToPx
                // Lets items scroll through the 16dp top and bottom padding instead of being
                // clipped at it.
                clipToPadding = false
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            }, lParams(matchParent, matchParent))

            emptyState = context.titledView(getString(R.string.no_wish_list), R.drawable.ill_error_search)
            add(emptyState.root, lParams(gravity = gravityCenter))
        }
    }

    override fun onDestroyView() {
        listJob?.cancel()
        super.onDestroyView()
    }

    override fun setUp(view: View) {
        rv.adapter = adapter
        // Cancels any earlier job so that repeated setUp calls never leave two collectors running.
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A child coroutine, so a suspended send does not hold back the collection below.
            launch {
                viewModel.intents.send(CartRequest.Refresh)
            }
            // An empty list shows the empty-state view; collectLatest drops work on an older list
            // once a newer one arrives.
            viewModel.wishList.collectLatest { wishList ->
                emptyState.root.setVisible(wishList.isEmpty())
                adapter.submitList(wishList)
            }
        }
    }

    fun setOnProductClickListener(onProductClick: (Product) -> Unit) {
        this.onProductClick = onProductClick
    }
}
