/*
 * Shows one charity store from its navigation argument, with its product list and a donation
 * amount form, in a layout built in code from an app bar and a reused product-list view.
 * `setUp(view)` wires the navigator, presenter and keyboard listener, then the private `setUp`
 * binds the argument store, sends load events to the view model and collects its store and
 * products flows. An amount typed or picked from the price chips enables submit only within a
 * fixed range. Submit builds a `CharityTransactionRequest` and sends it as a `SubmitDonation`
 * event.
 */
package ir.mimelin.android.ui.vitrin.charities.charityStore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.profit.view.AppBarUi
import app.profit.view.createAppBar

import charitynav.CharityStoreFragmentArgs
import charitynav.CharityStoreFragmentDirections

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ir.mimelin.android.widget.CustomEditText

import javax.inject.Inject

import keyboard.KeyboardListener
import keyboard.KeyboardUtils

import kotlinx.coroutines.flow.collectLatest

import ui.base.Navigator

import presenter.base.BasePresenter

import app.ui.widget.ProductListView
import productlist.createProductListView

import shopmodel.ShopInfo

import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent

import storestate.CharityStoreEvent
import storestate.CharityStoreViewModel

import app.view.ext.hideView as hide
import app.view.ext.showView as visible

@AndroidEntryPoint
class CharityStoreFragment : Hilt_CharityStoreFragment(), Navigator {
    /**
     * Holds the latest non-null store from `storeFlow`; until the flow emits, `onStoreInfoClick`
     * does nothing.
     */
    private var store: Store? = null
    /**
     * Written by the price-chip listener; the submitted amount is read from the text field
     * instead.
     */
    private var selectedAmount: Int? = null

    /**
     * Assigned in `onCreateView`, so `onCreateView` must run before `bindStore`, which sets its
     * title.
     */
    private lateinit var mToolbar: AppBarUi

    /**
     * Lazy, so the same view object survives view recreation, which is why `onCreateView` detaches
     * its root first. A product click opens `ShopActivity` with the product type under "t" and the
     * id under "i". A category click navigates to related products with this store's shop id.
     */
    val binding: ProductListView by lazy {
        createProductListView(requireContext(),
            onProductItemClicked = {
                val context = requireActivity()
                val intent = Intent(context, ShopActivity::class.java)
                intent.putExtra("t", IdType.Product.value)
                intent.putExtra("i", it.id)
                context.startActivity(intent)
            },
            onCategoryClicked = { query, title, categoryId, brandId ->
                findNavController().navigate(
                    CharityStoreFragmentDirections.actionCharityStoreFragmentToRelatedProducts(
                        query,
                        "charity",
                        "relatedProducts",
                        categoryId?.toString(),
                        brandId?.toString(),
                        title,
                        args.store.shopId,
                        null
                    )
                )
            },
            onProductToggled = { productId, _ ->
            }
        )
    }

    private val viewModel: CharityStoreViewModel by viewModels<CharityViewModel>()

    private val args: CharityStoreFragmentArgs by navArgs()

    /**
     * Attached in `setUp(view)` and registered with the host, so the host activity must be a
     * `BaseCharityActivity` or the cast there throws.
     */
    @Inject
    lateinit var mPresenter: BasePresenter<Any>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The app bar's back press pops the navigation back stack instead of finishing the
        // activity.
        mToolbar = createAppBar(
            requireContext(),
            R.string.charity_store_title,
            onBackPress = {
                findNavController().popBackStack()
            }
        )
        // Because `binding` is reused, its root may still sit inside the previous layout after
        // recreation. Removing it from that parent first avoids adding a view that already has a
        // parent.
        return requireContext().verticalLayout {
            (binding.root.parent as? ViewGroup)?.removeAllViews()
            // The toolbar takes its own height and the product list fills the rest of the column.
            addView(mToolbar.root, LinearLayout.LayoutParams(matchParent, wrapContent))
            addView(binding.root, LinearLayout.LayoutParams(matchParent, matchParent))
        }
    }

    /**
     * Order matters: the presenter is attached before the private `setUp` starts the loads and
     * flow collection.
     */
    override fun setUp(view: View) {
        viewModel.setNavigator(this)
        mPresenter.attach(this)
        (requireActivity() as BaseCharityActivity).registerPresenter(mPresenter)
        binding.checkoutButton.setOnClickListener {
            onStoreInfoClick(it)
        }
        // When the keyboard opens, `post` defers the scroll until after the pending layout pass,
        // so the scroll view reaches its real bottom and the amount field stays in view.
        KeyboardUtils.addKeyboardListener(requireActivity(), object : KeyboardListener {
            override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
                if (keyboardVisible) {
                    try {
                        binding.root.post {
                            binding.root.findViewById<ScrollView>(R.id.scroll_view)
                                .fullScroll(ScrollView.FOCUS_DOWN)
                        }
                    }catch (e:Exception){

                    }
                }
            }
        })
        setUp()

    }

    /**
     * Called first with the navigation argument, then again each time `storeFlow` emits a fresher
     * store; a null title becomes an empty toolbar title.
     */
    private fun bindStore(charityStore: Store) {
        binding.bindStore(charityStore)
        mToolbar.setTitle(charityStore.title.orEmpty())
    }

    /**
     * Six fixed amounts, none selected at first, shown only after the title view is tapped. The
     * title then hides itself, so the chips are normally set up once. Picking a chip writes its
     * amount into the input, e.g. 500 gives "500", and that runs the text listener, which enables
     * submit.
     */
    private fun setUpPriceChips() {
        val priceChips = arrayListOf(
            500 to false,
            1_000 to false,
            2_000 to false,
            5_000 to false,
            10_000 to false,
            20_000 to false
        )
        binding.titleView.setOnClickListener {
            binding.priceChips.visible()
            it.hide()
            binding.priceChips.setData(priceChips, maxSelectedCount = 3)
            binding.priceChips.setChipGroupListener {
                selectedAmount = it
                binding.searchInput.setText(it.toString())

            }
            // The 200 ms delay lets the newly shown chips lay out before scrolling to the bottom.
            binding.root.postDelayed({
                binding.root.findViewById<ScrollView>(R.id.scroll_view)
                    .fullScroll(ScrollView.FOCUS_DOWN)
            }, 200)
        }
    }

    private fun setUp() {
        setUpPriceChips()

        val charityStore = args.store
        bindStore(charityStore)
        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }
        // With no shop id, no load events are sent and the view keeps the argument store. `send`
        // suspends until the view model's channel accepts each event, so the store load is queued
        // before the products load.
        lifecycleScope.launchWhenCreated {
            val storeId = args.store.shopId ?: return@launchWhenCreated
            viewModel.events.send(CharityStoreEvent.LoadStore(storeId))
            viewModel.events.send(CharityStoreEvent.LoadProducts(storeId))
        }
        // Collection pauses while the fragment is not resumed; null emissions are skipped, so the
        // last bound store stays.
        lifecycleScope.launchWhenResumed {
            viewModel.storeFlow.collectLatest { charityStore ->
                if (charityStore != null) {
                    this@CharityStoreFragment.store =
                        charityStore
                    bindStore(charityStore)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.productsFlow.collectLatest {
                // Null means products are not loaded yet, so the visibility of both views is left
                // unchanged.
                if (it == null) return@collectLatest
                // A non-empty list shows the price range and hides the empty view, and an empty
                // list does the opposite.
                if (it.isEmpty().not()) {
                    binding.priceRange.root.visible()
                    binding.emptyView.hide()
                    binding.priceRange.bindProducts(
                        it, getString(R.string.charity_products),
                        null,
                        null,
                        false,
                        ""
                    )
                } else {
                    binding.priceRange.root.hide()
                    binding.emptyView.visible()
                }
            }
        }
        // For example, "1000" selects the 1,000 chip and enables submit, while "150", "100000" and
        // non-numeric text give disabled. The first change also clears the gray hint.
        binding.searchInput.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                binding.searchInput.clearBottomInfo()
                val amount = binding.searchInput.text.toIntOrNull()
                // Select the chip whose amount equals the typed amount
                binding.priceChips.priceList.forEach {
                    if (amount != null && amount == it.first) {
                        binding.priceChips.selectPrice(it.first)
                    }
                }
                // Accept amounts from 200 up to, but not including, 100000
                binding.submitButton.isEnabled = amount != null &&
                        amount >= 200 &&
                        amount < 100000
            }

            override fun onTextCleared() {
            }
        })

        // Gray hint shown under the amount field until the first text change clears it.
        binding.searchInput.setBottomInfo(
            "حداقل مبلغ دویست تومان می باشد",
            R.color.gray_999999
        )
    }

    /**
     * Wired to the checkout button; it navigates to store info only after `storeFlow` has supplied
     * a store.
     */
    private fun onStoreInfoClick(view: View) {
        store?.let {
            findNavController().navigate(CharityStoreFragmentDirections.actionCharityStoreFragmentToStoreInfo(it))
        }
    }

    private fun onSubmitClick(view: View) {
        // Blank or whitespace-only input sends nothing; instead the view scrolls down and the
        // field is reset.
        if (binding.searchInput.text.trim().isEmpty()) {
            binding.root.post {
                scrollAndResetAmount()
            }
            return
        }
        // A null shop id or title becomes an empty string in both the request and its `ShopInfo`.
        val charityTransactionRequest = CharityTransactionRequest(
            binding.searchInput.text, args.store.shopId ?: "",
            ShopInfo(
                shopId = args.store.shopId ?: "",
                title = args.store.title ?: ""
            )
        )
        sendTransaction(charityTransactionRequest)
        showLoading()
        // The event is sent only while resumed, so a click just before pausing delivers it after
        // the fragment resumes.
        lifecycleScope.launchWhenResumed {
            viewModel.events.send(CharityStoreEvent.SubmitDonation(charityTransactionRequest))
        }
    }

    /**
     * The reset is posted so it runs after the scroll call on the next main-thread turn.
     */
    private fun scrollAndResetAmount() {
        binding.root.findViewById<ScrollView>(R.id.scroll_view).fullScroll(ScrollView.FOCUS_DOWN)
        binding.root.post {
            resetAmountField()
        }
    }

    /**
     * Restores the submit label and clears the typed amount.
     */
    private fun resetAmountField() {
        binding.submitButton.setText(R.string.charity_donate)
        binding.searchInput.clearText()
    }

    companion object {
        /**
         * Computed on first access from the class's simple name.
         */
        val TAG: String by lazy { CharityStoreFragment::class.java.simpleName }
    }
}
