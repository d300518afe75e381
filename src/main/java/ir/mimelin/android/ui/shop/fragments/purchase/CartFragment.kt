package ir.mimelin.android.ui.shop.fragments.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import shopintent.CartRequest
import state.AppStateHolder

/**
 * The shopping cart (destination shoppingCartFragment): every shop cart with its products, whose
 * counts can be changed. Tapping a cart opens its details, from where it is paid.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment() {

    private val viewModel: ShopViewModel by activityViewModels()

    private val adapter = CartRowsAdapter(
        onCartClick = { cart ->
            findNavController().navigate(R.id.action_cartFragment_to_cartDetails, bundleOf("cart" to cart))
        },
        onCountChange = { product, isAdd ->
            lifecycleScope.launchWhenCreated { viewModel.intents.send(CartRequest.CartItem(product, isAdd)) }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = this@CartFragment.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun setUp(view: View) {
        lifecycleScope.launchWhenCreated { viewModel.intents.send(CartRequest.Refresh) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AppStateHolder.cartFlow().collectLatest { adapter.submitList(it.toCartRows()) }
        }
    }
}
