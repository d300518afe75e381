/*
 * Shows one cart from AppStateHolder.cartResponse, chosen by the id of the Cart passed in the
 * "cart" argument, with a confirm button below. Count changes go to ShopViewModel as
 * CartRequest.CartItem intents and come back through cartResponse, which redraws the list. On
 * confirm, a cart to be delivered whose client details are not filled opens the information
 * screen; any other cart has its id sent to performCartInvoice.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import shopintent.CartRequest
import state.AppStateHolder

/**
 * One shop's cart (destination cartDetailsFragment, argument "cart"): its products, then on
 * continue either the delivery details (a cart to deliver whose details are not filled yet) or
 * the payment of this cart.
 */
@AndroidEntryPoint
class StoreCartFragment : Hilt_StoreCartFragment() {

    private val viewModel: ShopViewModel by activityViewModels()

    /**
     * Read from the arguments on each access. A missing argument or a value that is not a Cart
     * gives null, and toCartRows then shows every cart.
     */
    private val cartId: String? get() = (arguments?.getSerializable("cart") as? Cart)?.cartId

    /**
     * Title-row taps are ignored, since this screen already shows that cart.
     */
    private val adapter = CartRowsAdapter(
        onCartClick = {},
        onCountChange = { product, isAdd ->
            lifecycleScope.launchWhenCreated { viewModel.intents.send(CartRequest.CartItem(product, isAdd)) }
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = this@StoreCartFragment.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(cartButton(context, getString(R.string.confirm)) { onContinue() })
        }

    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Filters to this cart. If the latest response lacks it, the list becomes empty.
            AppStateHolder.cartResponse.collectLatest { adapter.submitList(it.toCartRows(cartId)) }
        }
    }

    private fun onContinue() {
        // Reads the flow's current value rather than the last collected one. If this cart is not
        // in it, the button does nothing.
        val cart = AppStateHolder.cartResponse.value?.data?.carts?.firstOrNull { it.cartId == cartId } ?: return
        // hasDelivery is nullable and only true counts, so null goes straight to the invoice.
        if (cart.hasDelivery == true && !cart.clientExtraInfoFilled) {
            findNavController().navigate(R.id.action_cartDetails_to_informationFragment)
        } else {
            // Sends a one-item list. A cart with a null id sends nothing.
            cart.cartId?.let { viewModel.performCartInvoice(arrayListOf(it)) }
        }
    }
}
