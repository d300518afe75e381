/*
 * Shows every cart from AppStateHolder.cartResponse in one list above a checkout footer. setUp
 * sends CartRequest.Refresh to the activity-scoped ShopViewModel, then, while the view is started,
 * turns each response into rows with toCartRows and updates the footer's payable amount and pay
 * action. Count buttons send CartRequest.CartItem intents, and the new counts come back only
 * through cartResponse. Navigation passes the chosen Cart under "cart", the key StoreCartFragment
 * reads.
 */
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
import api.shop.CartResponse
import app.ui.widget.CheckoutFooter
import app.ui.widget.createCheckoutFooter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import shopintent.CartRequest
import state.AppStateHolder

/**
 * The shopping cart (destination shoppingCartFragment): every shop cart with its products, whose
 * counts can be changed, over the footer with the payable total. Tapping a cart, or the footer's
 * button the first cart, opens its details, from where it is paid.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment() {

    /**
     * Scoped to the activity, so it is the same ShopViewModel that StoreCartFragment uses, and
     * intents sent here reach it.
     */
    private val viewModel: ShopViewModel by activityViewModels()

    /**
     * Assigned in onCreateView before the view is returned. It is read only inside setUp's
     * collector.
     */
    private lateinit var footer: CheckoutFooter

    /**
     * Held only so that onDestroyView can detach the adapter. The adapter is a fragment field that
     * outlives the view, and without clearing it the destroyed RecyclerView would stay referenced
     * while the fragment lives on.
     */
    private var cartList: RecyclerView? = null

    /**
     * Created once per fragment and reattached to each new RecyclerView. The send runs in the
     * fragment's lifecycleScope, not the view's.
     */
    private val adapter = CartRowsAdapter(
        onCartClick = { cart -> openCart(cart) },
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
                cartList = this
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            footer = context.createCheckoutFooter()
            addView(footer.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

    override fun onDestroyView() {
        cartList?.adapter = null
        cartList = null
        super.onDestroyView()
    }

    /**
     * The "cart" key must match what StoreCartFragment reads back with getSerializable.
     */
    private fun openCart(cart: Cart) =
        findNavController().navigate(R.id.action_cartFragment_to_cartDetails, bundleOf("cart" to cart))

    override fun setUp(view: View) {
        // The result does not come back from this call. It arrives later through
        // AppStateHolder.cartResponse, which the collector below handles.
        lifecycleScope.launchWhenCreated { viewModel.intents.send(CartRequest.Refresh) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The value may be null, so every read below is null-safe. A null response gives no
            // rows and a null payable.
            AppStateHolder.cartResponse.collectLatest {
                adapter.submitList(it.toCartRows())
                val carts = it?.data?.carts.orEmpty()
                // The second argument is true only when at least one cart exists. The payable
                // amount is null when the response or its itemData is.
                footer.showSelectedBills(CartResponse.CartItemData(it?.data?.itemData?.payable, carts.isNotEmpty()), emptyList())
                // Rebound on every response, so a tap opens the first cart of the latest list.
                // With no carts the tap does nothing.
                footer.setOnPayClick { carts.firstOrNull()?.let(::openCart) }
            }
        }
    }
}
