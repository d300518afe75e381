/*
 * Hosts the shop navigation graph and decides which screen to open from what the launching intent
 * carries: a target id, an id type, a serialized item, a cart response, a showcase tag or a
 * transaction. Ids and types come from extras or from a deep-link URI's query parameters and path
 * segments. The injected presenter loads data by id and calls back into the show* methods, which
 * cache the lists and pass them to a CategoryFragment when it is the first child of the nav host.
 * A destination-change listener restyles the toolbar for each screen, and two flow collectors keep
 * it in step with the view model's selected product and store info. onCreate must build the
 * binding and look up the nav controller before the listener and the routing run, because both
 * read those lateinit fields.
 */
package ir.mimelin.android.ui.shop.self

import app.view.ext.hideView
import app.view.ext.Logger.log as logger
import app.view.ext.setStatusBarColor2
import app.view.ext.setStatusBarLight
import app.view.ext.showView
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.ui.showcase.StoreShowCaseAdapter
import app.ui.showcase.StoreType
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import viewstyle.DrawableSetter
import app.ui.widgets.LayoutParamsFactory.matchParent
import app.ui.widgets.LayoutParamsFactory.wrapContent
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import api.shop.CartResponse
import api.shop.Category
import api.shop.ProductReserveRequest
import api.shop.ShopMoreInfoResponse
import api.shop.ShopType
import api.shop.SubCategory
import shopintent.CartRequest
import shop.ShopView
import shop.ShopPresenter as Presenter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.shop.fragments.TermOfServiceBottomSheet
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.base.Navigator
import bime.City
import uc.ActivityShopBinding

@AndroidEntryPoint
class ShopActivity : Hilt_ShopActivity(),
    ShopView, Navigator {
    /**
     * Attached in onCreate and detached in onDestroy; it reports back through the ShopView methods
     * of this activity.
     */
    @Inject
    lateinit var mPresenter: Presenter<ShopView>
    private lateinit var binding: ActivityShopBinding
    lateinit var navController: NavController
    private lateinit var toolbar: AppBarUi
    /**
     * Last more-info payload, kept so that returning to shopMoreInfoFragment can replay
     * showMoreInfo with it.
     */
    private var moreInfoResponse: ShopMoreInfoResponse.Data? = null

    /**
     * Each show* call clears and refills these lists in place, so a fragment that got a list
     * earlier sees the new contents in the same instance.
     */
    private val stores = arrayListOf<Store>()
    private val subCategories = arrayListOf<SubCategory>()
    private val products = arrayListOf<Product>()
    private val banners = arrayListOf<City>()

    private val adapter = StoreShowCaseAdapter(this, { store ->
        navController.navigate(
            R.id.storeFragment,
            bundleOf(
                "storeId" to targetId,
                "isFromCart" to false
            )
        )
    }, StoreType.STORE)
    /**
     * Written only by updateToolbarTitle and showMoreInfo; other classes can read it but must use
     * setToolbarTitle to change the shown text.
     */
    var toolbarTitle: String = ""
        private set
    private lateinit var navHostFragment: NavHostFragment
    private val defaultProductInfo = ProductReserveRequest()

    // For handling navigation from intents
    private var targetId: String? = null
    /**
     * Set in onCreate before any routing; NoId when neither the extras nor the URI give a type.
     */
    lateinit var idType: IdType
    /**
     * Holds either the deserialized "DATA" extra or the store, category or product from
     * showMoreInfo; it picks the toolbar title and which branch of refreshPage loads data.
     */
    var selectedItem: Any? = null
        private set
    /**
     * Fallback title, used when selectedItem is neither a Category nor a Store.
     */
    private var initialTitle: String? = null
    /**
     * Set only when the intent has a "transaction" extra; that extra also makes onCreate stop
     * before navigation setup.
     */
    private var transaction: Transaction? = null

    val categoryList = ArrayList<SubCategory>()

    private val viewModel: ShopViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read the target of this screen from the intent
        viewModel.attach(this)
        // Id type and id are read before the presenter is attached, so the later loadById call can
        // use them.
        idType = getIdTypeFromIntent()
        targetId = getIdFromIntent()
        initialTitle = getToolbarTitleFromIntent()
        // The Load request is queued on the view model's intents channel; launchWhenCreated holds
        // the send until the lifecycle reaches CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.intents.send(CartRequest.Load())
        }
        logger("pathSegments==> " + intent.data?.pathSegments)
        mPresenter.attach(this)
        registerPresenter(mPresenter)

        // Set up the views
        binding = ActivityShopBinding.inflate(layoutInflater, null, false)
        // The navigation icon resets the title from selectedItem first, so the previous screen
        // does not keep the title of the one being left.
        toolbar = buildAppBar(R.string.title_shop, navigationIconClickListener = {
            updateToolbarTitle()
            onBackPressed()
        })
        // The toolbar is built in code and inserted into the container with full width and wrapped
        // height.
        binding.mToolbarContainer.addView(
            toolbar.root,
            LinearLayout.LayoutParams(matchParent(), wrapContent())
        )
        setContentView(binding.root)

        // Both lookups need setContentView to have run, because the nav host fragment is created
        // when the layout is inflated.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // Any failure while reading the serialized extra leaves selectedItem null, which in turn
        // allows the load-by-id path below.
        selectedItem = if (intent?.hasExtra("DATA") == true) {
            try { intent?.getSerializableExtra("DATA")
            } catch (e: Exception) { null }
        } else { null }

        // A cart response passed in by the caller is handed straight to the view model without a
        // network round trip.
        if (intent?.hasExtra("CART_RESPONSE") == true) {
            val cartResponse = intent?.getSerializableExtra("CART_RESPONSE") as? CartResponse
            cartResponse?.let { viewModel.handleShopResponse(it) }
        }

        // Loads by id only when no item was passed in, an id exists and its type is known; the
        // result comes back through showMoreInfo or the show* methods.
        if (selectedItem == null && targetId != null && idType != IdType.NoId) {
            targetId?.let { mPresenter.loadById(idType.getName(), it) }
        }

        // A transaction intent stops here: no destination listener, no title update, no routing
        // and no showcase handling are set up.
        if (intent.hasExtra("transaction")) {
            transaction = intent.getSerializableExtra("transaction") as Transaction
            return
        }

        // The listener is registered before refreshCurrentFragment, so the destinations that
        // refreshPage navigates to already get their toolbar styling.
        setupNavigationListener()
        updateToolbarTitle()
        refreshCurrentFragment()

        // A showcase tag replaces the start destination. A colour extra of -1 counts as absent and
        // becomes a null argument; any other int is passed as its decimal string, for example
        // -15654349, which the listener turns back into an int. Opaque white is also -1 as an int,
        // so it cannot be told apart from a missing colour.
        if (intent.hasExtra("tag")) {
            navController.popBackStack()
            val componentTypeValue = intent.getStringExtra("componentType")
            val primaryColor = intent.getIntExtra("primaryColor", -1)
            val primaryDarkColor = intent.getIntExtra("primaryDarkColor", -1)
            navController.navigate(
                R.id.showcaseFragment,
                bundleOf(
                    "tag" to intent.getStringExtra("tag"),
                    "componentType" to componentTypeValue,
                    "productType" to ((intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop"),
                    "primaryColor" to if (primaryColor != -1) primaryColor.toString() else null,
                    "primaryDarkColor" to if (primaryDarkColor != -1) primaryDarkColor.toString() else null,
                    "idType" to IdType.Shop,
                    "id" to null,
                    "toolbarTitle" to null
                )
            )
        }
    }


    /**
     * Opens the transaction screen for targetId, with "page" from the intent defaulting to 1,
     * before the inherited Navigator handling runs.
     */
    override fun openTransaction(transaction: Transaction) {
        navController.navigate(
            R.id.transactionFragment,
            bundleOf(
                "purchaseId" to targetId,
                "hasCart" to false,
                "page" to (intent?.getIntExtra("page", 1) ?: 1)
            )
        )
        super.openTransaction(transaction)
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down, so late results are not
        // delivered to a destroyed view.
        mPresenter.detach()
        super.onDestroy()
    }

    /**
     * Assumes the nav host has at least one child fragment; only the first one is checked, and
     * only a CategoryFragment receives the list.
     */
    override fun showStores(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)

        val fragments = navHostFragment.childFragmentManager.fragments
        if (fragments[0] is CategoryFragment) {
            (fragments[0] as CategoryFragment).setStores(this.stores)
        }
    }

    /**
     * Same caching and forwarding pattern as showStores, for sub-categories.
     */
    override fun showSubCategories(subCategories: List<SubCategory>) {
        this.subCategories.clear()
        this.subCategories.addAll(subCategories)

        // Display the subcategories
        val fragments = navHostFragment.childFragmentManager.fragments
        if (fragments[0] is CategoryFragment) {
            (fragments[0] as CategoryFragment).setSubCategories(this.subCategories)
        }
    }

    /**
     * Same pattern again, for products.
     */
    override fun showProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)

        // Display the products
        val fragments = navHostFragment.childFragmentManager.fragments
        if (fragments[0] is CategoryFragment) {
            (fragments[0] as CategoryFragment).setProducts(this.products)
        }
    }

    /**
     * Called by the presenter with the result of loadById. It replaces selectedItem, rebuilds the
     * title and share action, and then re-runs the routing in refreshCurrentFragment with the new
     * item.
     */
    override fun showMoreInfo(moreInfoResponse: ShopMoreInfoResponse.Data) {
        this.moreInfoResponse = moreInfoResponse

        // Update selectedItem; a product wins over a category, a category over a store
        moreInfoResponse.store?.let { selectedItem = it }
        moreInfoResponse.category?.let { selectedItem = it }
        moreInfoResponse.product?.let { selectedItem = it }

        // Update the toolbar title
        toolbarTitle = when (val item = selectedItem) {
            is Product -> ""
            is Category -> {
                // Stores the category in the view model so that a later share click on
                // shopMoreInfoFragment can log it.
                viewModel.setSelectedCategory(item)
                if (item.productType != ShopType.CHARITY.type) {

                    // Get the full search query from filterTags
                    val searchQuery = if (viewModel.getFilterTags().size > 1) {
                        viewModel.getFilterTags()[1]
                    } else {
                        viewModel.getFilterTags().firstOrNull() ?: ""
                    }
                    item.getShareText(searchQuery)?.let { shareText ->
                        setShareListener(shareText)
                    }
                }
                // A category title is shown even for charity categories, which only skip the share
                // action.
                item.title
            }
            is Store -> item.title
            else -> initialTitle
        } ?: ""

        // Show the toolbarTitle
        toolbar.setTitle(toolbarTitle)

        // Refresh the current fragment
        refreshCurrentFragment()
    }

    /**
     * A screen opened from an https link would otherwise close into nothing. It brings
     * MainActivity forward at bottom-navigation position 5, and CLEAR_TOP with SINGLE_TOP reuses a
     * running instance instead of stacking a new one.
     */
    override fun finish() {
        if (intent?.data?.scheme == "https") {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("BOTTOM_NAVIGATION_POSITION", 5)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)

        }
        super.finish()
    }

    /**
     * Shows two toolbar actions, share and wish list. While a wish-list toggle is in flight, the
     * heart is replaced by a spinner and its clicks are ignored. The selectedProduct collector
     * rebuilds the buttons with loading false when the view model emits the updated product.
     */
    private fun setupShareButton(
        shareText: String,
        isInWishList: Boolean,
        isWishListLoading: Boolean = false
    ) {
        val wishListDrawable: Drawable? = if (isWishListLoading) {
            // Set custom circular progress drawable
            CircularProgressDrawable(this).apply {
                // Two density-independent pixels, cut down to whole pixels. At density 2.75 that
                // is 5.5, so the stroke is 5f.
                strokeWidth = (2 * resources.displayMetrics.density).toInt().toFloat() // Adjust stroke width
                setColorSchemeColors(ContextCompat.getColor(this@ShopActivity, R.color.colorAccent))
                start() // Start the animation
            }
        } else {
            ContextCompat.getDrawable(
                this,
                if (isInWishList) R.drawable.ic_heart_fill_red else R.drawable.ic_heart
            )
        }
        val drawables: List<Drawable?> = listOf(
            ContextCompat.getDrawable(this, R.drawable.ic_share),
            wishListDrawable
        )

        // A click is matched by comparing the button's icon with the drawable instances in the
        // unfiltered list. Index 0 is share and index 1 is the wish list, even when the share
        // drawable is missing.
        toolbar.setActionButtons(drawables.filterNotNull()) { button ->
            val icon = button.icon
            if (icon == drawables.firstOrNull()) {
                share(shareText)
            } else if (icon == drawables.getOrNull(1) && !isWishListLoading) {
                // After queueing the toggle, the buttons are rebuilt in the loading state, which
                // blocks a second toggle until fresh product data arrives.
                lifecycleScope.launchWhenCreated {
                    viewModel.intents.send(CartRequest.ToggleFavorite)
                    setupShareButton(shareText, isInWishList, true)
                }
            }
        }
    }

    /**
     * Every destination change first restores the default look: the container is visible, the
     * title comes from selectedItem, the tint is white on accent and the status bar is dark. The
     * when block then overrides that per destination, so any styling not overridden falls back to
     * these defaults.
     */
    private fun setupNavigationListener() {
        navController.addOnDestinationChangedListener { _, destination, arguments ->
            toolbar.showDialog()
            binding.mToolbarContainer.showView()
            toolbar.root.showView()

            updateToolbarTitle()
            toolbar.setTitleColor(R.color.colorAccent)
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            DrawableSetter.setTint(toolbar.toolbar, ContextCompat.getColor(this, R.color.white))
            setStatusBarLight(this, false)
            setStatusBarColor2(this, ContextCompat.getColor(this, R.color.status_bar))

            // Destinations without a branch keep the default styling set above.
            when (destination.id) {
                // Colours arrive as strings and are parsed with toInt. When no primary colour is
                // given, the branch returns early and the default styling stays in place.
                R.id.showcaseFragment -> {

                    // Get colors from arguments and convert them to Int
                    val primaryColorString = arguments?.getString("primaryColor")
                    val primaryDarkColorString =
                        arguments?.getString("primaryDarkColor")

                    val primaryColor = primaryColorString?.toInt()
                    val primaryDarkColor = primaryDarkColorString?.toInt()

                    if (primaryColor == null) return@addOnDestinationChangedListener
                    DrawableSetter.setTint(toolbar.toolbar, ContextCompat.getColor(this, R.color.white))
                    // Wait for view to be laid out before setting colors
                    toolbar.root.post {
                        toolbar.setTitleColor(R.color.md_theme_onPrimary)
                        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.md_theme_primary))
                    }

                    // A dark colour turns on light status-bar mode and colours the status bar with
                    // it.
                    primaryDarkColor?.let { darkColor ->
                        setStatusBarLight(this, true)
                        setStatusBarColor2(this, darkColor)
                    }

                }

                // Clears the title and sets up share and wish-list buttons from the current value
                // of the selected product; the collector below keeps them current afterwards.
                R.id.buyFragment -> {
                    toolbar.setTitle("")
                    DrawableSetter.setTint(toolbar.toolbar, ContextCompat.getColor(this, R.color.gray2))

                    // Extract the search query from filterTags if available
                    val searchQuery = if (viewModel.getFilterTags().size > 1) {
                        viewModel.getFilterTags()[1]
                    } else {
                        viewModel.getFilterTags().firstOrNull() ?: ""
                    }

                    viewModel.selectedProduct.value.getShareText(searchQuery)?.let { shareText ->
                        setupShareButton(shareText, viewModel.selectedProduct.value.isFavorite)
                    }

                }

                // The info button appears only when the store has terms of service, and it opens
                // them in a bottom sheet.
                R.id.storeFragment -> {

                    DrawableSetter.setTint(toolbar.toolbar, ContextCompat.getColor(this, R.color.white))
                    toolbar.setTitle(viewModel.storeInfo.value.title ?: "")
                    if (viewModel.storeInfo.value.termsOfServices.isNotEmpty()) {
                        toolbar.setIconButton(R.drawable.ic_info) {
                            TermOfServiceBottomSheet().setItems(viewModel.storeInfo.value.termsOfServices)
                                .show(supportFragmentManager, "TermOfServiceBottomSheet")
                        }
                    }

                    // Extract the search query from filterTags
                    val searchQuery = if (viewModel.getFilterTags().size > 1) {
                        viewModel.getFilterTags()[1]
                    } else {
                        viewModel.getFilterTags().firstOrNull() ?: ""
                    }

                    viewModel.storeInfo.value.getShareText(searchQuery)?.let { shareText ->
                        setShareListener(shareText)
                    }
                }

                R.id.shoppingCartFragment -> {
                    // Fixed literal title; the same applies to the next two plain-title branches.
                    toolbar.setTitle("سبد خرید")
                }

                R.id.informationFragment -> {
                    toolbar.setTitle("اطلاعات ارسال")
                }

                R.id.specificationFragment -> {
                    toolbar.setTitle(getString(R.string.specification))
                }

                R.id.completeInfoFragment -> {
                    toolbar.setTitle(getString(R.string.complete_info_of_purchase))
                }

                R.id.transactionFragment -> {
                    // Hides the whole toolbar container; the next destination change makes it
                    // visible again at the top of this listener.
                    binding.mToolbarContainer.hideView()
                }

                R.id.categoryFragment -> {
                    toolbar.setTitle("پرداخت")
                }

                R.id.shopMoreInfoFragment -> {
                    // Replays the cached more-info, which also resets the title and re-runs
                    // refreshCurrentFragment.
                    this.moreInfoResponse?.let { showMoreInfo(it) }
                }

                R.id.paymentFragment -> {
                    // Without a cart argument this branch changes nothing. With one, the title
                    // shows the shop name, or a fixed fallback when it is null.
                    val cart: Cart? = arguments?.getSerializable("cart") as? Cart
                    cart?.let {
                        val shopTitle = it.shopTitle
                        if (shopTitle != null) {
                            toolbar.setTitle(getString(R.string.shop_title, shopTitle))
                        } else {
                            toolbar.setTitle("مشخصات سفارش") // Fallback title
                        }
                        // The store button opens the cart's shop, with the product type from the
                        // intent defaulting to "shop".
                        toolbar.setIconButton(R.drawable.ic_store) {
                            val productTypeValue = (intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop"
                            navController.navigate(
                                R.id.storeFragment,
                                bundleOf(
                                    "productType" to productTypeValue,
                                    "storeId" to cart.shopId,
                                    "isFromCart" to false
                                )
                            )

                        }
                        // Carts with special fields show the first item's title instead of the
                        // shop name.
                        if (cart.hasSpecialFields) {
                            cart.items?.firstOrNull()?.title?.let { planName ->
                                toolbar.setTitle(planName)
                            }
                        }
                    }

                }
            }
        }
        // collectLatest drops any unfinished handling of an older product. The buttons are rebuilt
        // only while the buy screen is current, and this is what clears the wish-list spinner
        // after a toggle.
        lifecycleScope.launchWhenCreated {
            viewModel.selectedProduct.collectLatest { product ->
                if (navController.currentDestination?.id == R.id.buyFragment) {
                    toolbar.setTitle("")
                    // Extract the search query from filterTags
                    val searchQuery = if (viewModel.getFilterTags().size > 1) {
                        viewModel.getFilterTags()[1]
                    } else {
                        viewModel.getFilterTags().firstOrNull() ?: ""
                    }

                    product.getShareText(searchQuery)?.let { shareText ->
                        setupShareButton(shareText, product.isFavorite, false)
                    }
                }
            }
        }
        // Mirrors the store branch of the listener whenever storeInfo emits while the store screen
        // is current.
        lifecycleScope.launchWhenCreated {
            viewModel.storeInfo.collectLatest { store ->
                if (navController.currentDestination?.id == R.id.storeFragment) {
                    toolbar.setTitle(store.title ?: "")
                    // Extract the search query from filterTags
                    val searchQuery = if (viewModel.getFilterTags().size > 1) {
                        viewModel.getFilterTags()[1]
                    } else {
                        viewModel.getFilterTags().firstOrNull() ?: ""
                    }

                    store.getShareText(searchQuery)?.let { shareText ->
                        setShareListener(shareText)
                    }
                    if (store.termsOfServices.isNotEmpty()) {
                        toolbar.setIconButton(R.drawable.ic_info) {
                            TermOfServiceBottomSheet().setItems(viewModel.storeInfo.value.termsOfServices)
                                .show(supportFragmentManager, "TermOfServiceBottomSheet")
                        }
                    }

                }
            }
        }
    }

    /**
     * Lookup order: the "i" extra, the "id" extra, the "i" query parameter, the "id" query
     * parameter, then the third path segment. For a path /a/shop/42 the segments are [a, shop,
     * 42], giving "42". An "i" extra that is present but holds no string yields null without
     * trying the later sources.
     */
    private fun getIdFromIntent(): String? {
        // Handle different ways to get ID from intent
        return when {
            // Check if intent contains "i" extra
            intent?.hasExtra("i") == true -> try {
                intent?.getStringExtra("i")
            } catch (e: Exception) {
                null
            }

            // Check if intent contains "id" extra
            intent?.hasExtra("id") == true -> try {
                intent?.getStringExtra("id")
            } catch (e: Exception) {
                null
            }

            // Otherwise use the "i" or "id" query parameter, then the path segments
            else -> intent?.data?.getQueryParameter("i")
                ?: intent?.data?.getQueryParameter("id")
                ?: try {
                    // The ID is the third path segment (index 2)
                    intent?.data?.pathSegments?.get(2)
                } catch (e: Exception) {
                    // A path with fewer than three segments makes get(2) throw, and the id becomes
                    // null.
                    null
                }
        }
    }

    /**
     * Both lookups fall back to the second path segment. Whenever that segment exists, queryType
     * is non-null and IdType.fromQuery decides. The idType value is used only when there is no "t"
     * value and no second segment; "store" is rewritten to "shop" before IdType.fromPath sees it.
     */
    private fun getIdTypeFromIntent(): IdType {
        // First try to get from query parameter 't'
        val queryType = try {
            intent?.data?.getQueryParameter("t") ?: intent?.getStringExtra("t")
                ?: intent?.data?.pathSegments?.get(1)
        } catch (e: Exception) {
            // Reached when the path has fewer than two segments; without a URI at all, the safe
            // calls give null and nothing throws.
            null
        }

        // Then try to get from the 'idType' query parameter or extra
        val pathType = try {
            intent?.data?.getQueryParameter("idType") ?: intent?.getStringExtra("idType")
            ?: intent?.data?.pathSegments?.get(1)
        } catch (e: Exception) {
            null
        }

        return when {
            queryType != null -> IdType.fromQuery(queryType)
            pathType != null -> IdType.fromPath(pathType.replace("store","shop"))
            else -> IdType.NoId
        }
    }

    /**
     * Returns null when the extra is missing or cannot be read.
     */
    private fun getToolbarTitleFromIntent(): String? {
        return try {
            if (intent?.hasExtra("TOOLBAR_TITLE") == true) {
                intent?.getStringExtra("TOOLBAR_TITLE")
            } else null
        } catch (e: Exception) {
            null
        }
    }

    // Refresh the current fragment
    private fun refreshCurrentFragment() {
        // Only the first child fragment is reset, and only when it is a CategoryFragment; an empty
        // fragment list throws and is ignored.
        try {
            val fragments = navHostFragment.childFragmentManager.fragments
            if (fragments[0] is CategoryFragment) {
                (fragments[0] as CategoryFragment).resetProducts()
            }
        } catch (e: Exception) {
            // No fragment to reset
        }

        // Routing runs even when the reset failed.
        refreshPage(idType)
    }

    /**
     * Unlike showMoreInfo, a Product here falls through to initialTitle, and no view-model or
     * share state is touched.
     */
    private fun updateToolbarTitle() {
        // Update toolbar title based on current selected item
        toolbarTitle = when (val item = selectedItem) {
            is Category -> item.title
            is Store -> item.title
            else -> initialTitle
        } ?: ""

        // Show the toolbar title
        toolbar.setTitle(toolbarTitle)
    }

    /**
     * Changes only the shown text; toolbarTitle keeps its earlier value.
     */
    fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Delegates the reload to the view model; this activity's cached lists are left as they are.
     */
    fun refreshData() {
        viewModel.refreshData()
    }

    /**
     * Each branch that navigates first pops the current destination, so Back does not return to
     * the start destination.
     */
    private fun refreshPage(idType: IdType) {
        toolbar.root.showView()
        when (idType) {
            IdType.Shop -> {
                // Without an id, the Shop type shows the toolbar and does nothing else.
                if (targetId != null) {
                    navController.popBackStack()
                    val productTypeValue = (intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop"
                    navController.navigate(
                        R.id.storeFragment,
                        bundleOf(
                            "storeId" to targetId,
                            "isFromCart" to false,
                            "productType" to productTypeValue,
                        )
                    )
                }
                return
            }

            IdType.Category -> {
                // When selectedItem is null, the elvis return exits without loading. In that case
                // onCreate's loadById runs instead, and showMoreInfo then sets a Category and
                // calls back here. The else branch covers a selectedItem of some other type and
                // uses the raw targetId.
                if (targetId != null && (selectedItem == null || selectedItem is Category)) {
                    val categoryId = (selectedItem as? Category)?.id ?: return
                    // The intent's "tag" extra is passed along with the category id.
                    mPresenter.loadCategory(categoryId, intent.getStringExtra("tag"))
                    mPresenter.setTarget(IdType.Category, categoryId)
                } else if (targetId != null) {
                    mPresenter.loadCategory(targetId!!, intent.getStringExtra("tag"))
                    mPresenter.setTarget(IdType.Category, targetId!!)
                }
                return
            }

            IdType.Product -> {
                // Nothing happens until selectedItem is a Product, either from the "DATA" extra or
                // from showMoreInfo.
                if (selectedItem is Product) {
                    val product = selectedItem as Product
                    lifecycleScope.launchWhenCreated {
                        val job = launch {
                            viewModel.intents.send(CartRequest.AddProduct(product.id))
                        }
                        // join makes sure the AddProduct request has been handed to the channel
                        // before collection starts.
                        job.join()
                        // cancel here resolves to this inner launch's scope, so it stops the
                        // collection after the first matching product without cancelling the outer
                        // coroutine.
                        launch {
                            // Wait for API response with the selected product
                            viewModel.selectedProduct.collectLatest { selectedProduct ->
                                // Check if this is the product we're looking for
                                if (selectedProduct.id == product.id) {
                                    // Once we have the product data, navigate
                                    navController.popBackStack()
                                    navController.navigate(
                                        R.id.buyFragment,
                                        bundleOf(
                                            "isFromStore" to false,
                                            "product" to selectedProduct
                                        )
                                    )
                                    // Cancel this coroutine after navigation
                                    cancel()
                                }
                            }
                        }
                    }
                }
                return
            }

            // Opens the cart screen in place of the start destination.
            IdType.Cart -> {
                toolbar.setTitle(getString(R.string.cart))
                navController.popBackStack()
                navController.navigate(R.id.shoppingCartFragment)
                return
            }

            // The toolbar is hidden here, and the transaction destination also hides the container
            // through the listener.
            IdType.Transaction -> {
                toolbar.setTitle(getString(R.string.my_puchases))
                toolbar.root.hideView()
                navController.popBackStack()

                // hasCart and page come from the intent, defaulting to false and 1.
                val hasCart = intent?.getBooleanExtra("hasCart", false) ?: false
                navController.navigate(
                    R.id.transactionFragment,
                    bundleOf(
                        "purchaseId" to targetId,
                        "hasCart" to hasCart,
                        "page" to (intent?.getIntExtra("page", 1) ?: 1)
                    )
                )
                return
            }
            else -> {
                // No id to find
            }
        }
    }
    /**
     * Falls back to the default handling when the nav controller has nothing to go up to.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * A single share action. After sharing, the click is logged for the product on the buy screen,
     * for the store on the store screen, and for the stored category on the more-info screen;
     * other destinations log nothing.
     */
    private fun setShareListener(text: String) {
        toolbar.setIconButton(R.drawable.ic_share) {
            share(text)
            // Log the share click for the item shown in the current destination
            when (navController.currentDestination?.id) {
                R.id.buyFragment -> {
                    viewModel.selectedProduct.value.logShareClick(
                        FirebaseAnalytics.getInstance(this)
                    )
                }

                R.id.storeFragment -> {
                    viewModel.storeInfo.value.logShareClick(
                        FirebaseAnalytics.getInstance(this)
                    )
                }

                R.id.shopMoreInfoFragment -> {
                    viewModel.getSelectedCategory()?.logShareClick(
                        FirebaseAnalytics.getInstance(this)
                    )
                }
            }
        }
    }

    companion object

}
