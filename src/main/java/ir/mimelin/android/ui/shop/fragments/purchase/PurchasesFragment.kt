/*
 * Shows a two-tab screen with the user's purchases and their wish list, backed by the
 * activity-scoped ShopViewModel. onCreateView must run first because it builds the tab host that
 * setUp then fills. setUp asks the view model to refresh the cart and creates both child
 * fragments. It also builds a bottom-sheet menu whose actions either open the current cart's shop
 * or ask for the cart to be deleted. Finally it adds the tabs and selects the tab named in the
 * navigation arguments once the view has been laid out.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import shopintent.CartRequest
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.widget.splitties.TabUiImp
import app.ui.widget.MenuBottomSheet
import app.ui.widget.MenuBottomSheetFactory
import api.shop.DeleteShopCartRequest
import api.shop.ShopType
import navigation.PurchasesFragmentArgs
import navigation.PurchasesFragmentDirections
import app.profit.view.NoOpFabListener
import app.profit.view.TabHost

@AndroidEntryPoint
class PurchasesFragment : Hilt_PurchasesFragment() {
    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity.
     */
    private val shopViewModel: ShopViewModel by activityViewModels<ShopViewModel>()
    private val args: PurchasesFragmentArgs by navArgs()
    private lateinit var tabUi: TabHost

    private lateinit var myPurchasesFragment: MyPurchasesFragment

    private lateinit var wishListFragment: WishListFragment

    private lateinit var menuBottomSheet: MenuBottomSheet

    /**
     * Read by the menu actions and by the activity-result callback. While it is null, neither shop
     * navigation nor deletion happens.
     */
    private var cart: Cart? = null
    /**
     * Page selections from the tab host are forwarded here. While it is null, they are ignored.
     */
    private var pageSelectedListener: ((Int) -> Unit)? = null
    /**
     * The launcher is registered when the fragment is constructed, as the Activity Result API
     * requires. On RESULT_OK with a cart that has a shopId, it closes the menu and opens that
     * shop. The product type comes from the activity intent's "productType" extra and falls back
     * to "shop" when the extra is absent or is not a ShopType.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && cart != null)
                cart?.shopId?.let { shopId ->
                    menuBottomSheet.dismiss()
                    findNavController()
                        .navigate(
                            PurchasesFragmentDirections.actionPurchasesFragmentToShop(
                                requireActivity().intent.getSerializableExtra("productType")
                                    .let { it as? ShopType }?.type ?: "shop",
                                shopId,
                                true
                            )
                        )

                }
        }

    /**
     * Sends the view model a DeleteShopCartRequest with kind "cart" and the given id.
     */
    fun addToCart(cartId: String) {
        shopViewModel.deleteShopCart(DeleteShopCartRequest("cart", cartId))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tabs are attached through childFragmentManager, so they are nested in this fragment. The
        // back action casts the activity to ShopActivity and would throw in any other host.
        tabUi = TabUiImp(
            requireContext(), lifecycle, true, childFragmentManager, NoOpFabListener,
            { pageSelectedListener?.invoke(it) }, { (requireActivity() as ShopActivity).onBackPressed() }
        )
        return tabUi.root
    }

    override fun setUp(view: View) {
        // Waits until the lifecycle is at least CREATED, then sends the view model a refresh
        // intent.
        lifecycleScope.launchWhenCreated {
            shopViewModel.intents.send(CartRequest.RefreshEvent)
        }
        myPurchasesFragment = MyPurchasesFragment()
        wishListFragment = WishListFragment()

        // Navigation to the tapped product runs only once the lifecycle is at least CREATED.
        wishListFragment.setOnProductClickListener { product: Product ->
            lifecycleScope.launchWhenCreated {
                findNavController().navigate(
                    PurchasesFragmentDirections.actionPurchasesFragmentToProduct(
                        false,
                        product
                    )
                )
            }
        }

        // The lambda's receiver is the created bottom sheet
        menuBottomSheet = MenuBottomSheetFactory.create(requireContext()) { item ->
            when (item) {
                // Follows the same navigation path as the activity-result callback. With no cart
                // or shopId, the sheet stays open.
                getString(R.string.navigate_to_shop) -> cart?.shopId?.let { shopId ->
                    menuBottomSheet.dismiss()
                    findNavController()
                        .navigate(
                            PurchasesFragmentDirections.actionPurchasesFragmentToShop(
                                requireActivity().intent.getSerializableExtra("productType")
                                    .let { it as? ShopType }?.type ?: "shop",
                                shopId,
                                true
                            )
                        )
                }
                // Deletion needs a cart id, but the sheet is dismissed either way.
                getString(R.string.delete_shop_package) -> {
                    cart?.cartId?.let { cartId -> addToCart(cartId) }
                    dismiss()
                }
            }
        }

        with(menuBottomSheet) {
            addItem(getString(R.string.navigate_to_shop), R.drawable.ic_outline_shopping_bag)
            addItem(getString(R.string.delete_shop_package), R.drawable.ic_delete)
        }

        // Scroll flags of 0 keep the toolbar fixed. Layout params of another type are left
        // unchanged.
        with(tabUi.actionBarHost.toolbar.layoutParams as? AppBarLayout.LayoutParams) {
            this?.setScrollFlags(0)
        }

        // The "my purchase" title is applied only when the screen is not limited to the wish list.
        if (!args.showWishListOnly) {
            tabUi.setToolbarTitle(getString(R.string.my_purchase))

            with(tabUi.actionBarHost.toolbar.layoutParams as? AppBarLayout.LayoutParams) {
                this?.setScrollFlags(0)
            }
        }

        // Tab order matters: index 0 is purchases and index 1 is the wish list, and the page
        // callback below relies on it.
        with(tabUi) {
            addTabWithIcon(
                myPurchasesFragment,
                "\u062e\u0631\u06cc\u062f \u0647\u0627\u06cc \u0645\u0646"
            )
            addTabWithIcon(
                wishListFragment,
                getString(R.string.wish_list),
                iconDrawable = R.drawable.ic_wishlist,
                direction = TabUiImp.FragmentWithIcon.DIRECTION.HORIZONTAL
            )
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Any position other than 0 shows the wish-list title.
                    if (position == 0)
                        tabUi.setToolbarTitle(getString(R.string.my_purchase))
                    else
                        tabUi.setToolbarTitle(getString(R.string.wish_list))
                }
            })
        }
        // Posting delays selection until queued view work has run, so the tabs already exist in
        // the pager when selectedTab is applied.
        tabUi.root.post {
            tabUi.selectTab(args.selectedTab)
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onResume() {
        super.onResume()
    }
}
