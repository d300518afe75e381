/*
 * Shows one purchase order as a single scrolling list and lets the user change product counts from
 * that list. onCreate reads the ids passed in the intent, asks ShopViewModel to fetch purchases,
 * then builds the adapter, the toolbar and the layout. Two coroutines collect while the activity
 * is resumed: one rebuilds every row from viewModel.myPurchases, the other writes
 * AppStateHolder.cartResponse counts back into product rows. The loading flag and
 * selectedProductId are set by the adapter's count callback, and they tie the next cart response
 * to the product that caused it.
 */
package ir.mimelin.android.ui.shop.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import dagger.hilt.android.AndroidEntryPoint
import app.ui.widget.InfoRow
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.dip
import org.jetbrains.anko.verticalLayout
import shopintent.CartRequest
import app.product.ProductListAdapter
import app.product.ShopItemType
import app.product.ShopItemType.DescriptionItem
import app.product.ShopItemType.PlaceholderItem
import app.product.ShopItemType.ProductItem
import app.product.ShopItemType.ProductsListItem
import app.product.ShopItemType.SectionTitleItem
import app.product.ShopItemType.SpaceItem
import app.product.ShopItemType.StatusItem
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import state.AppStateHolder
import util.DateUtils
import java.util.Date

/**
 * Hilt injects into this activity, which must extend the Hilt base class, so that viewModels() can
 * build ShopViewModel through Hilt.
 */
@AndroidEntryPoint
class PurchaseOrderDetailsActivity : Hilt_PurchaseOrderDetailsActivity() {

    private lateinit var rvOrders: RecyclerView
    private lateinit var mAdapter: ProductListAdapter
    private lateinit var mToolbar: AppBarUi

    private val viewModel: ShopViewModel by viewModels()
    /**
     * Replaced by a new list on every myPurchases emission rather than cleared, so the adapter
     * never shares a list that is being refilled.
     */
    private var orderItems = ArrayList<ShopItemType>()

    private var cartId: String? = null
    /**
     * Id of the product whose count changed last; only rows and cart entries with this id take
     * part in the cart response.
     */
    private var selectedProductId: String? = null
    /**
     * True from a count change in the adapter until the next cart response is handled; the cart
     * collector reads it and clears it.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are read independently, so an intent carrying both PURCHASE_ID and cartId
        // triggers two fetches, and both results arrive through myPurchases.
        cartId = intent.getStringExtra("cartId")
        intent.getStringExtra("PURCHASE_ID")?.let {
            viewModel.fetchPurchases(it)
        }
        cartId?.let { id ->
            viewModel.fetchPurchases(id)
        }

        // The third callback argument is ignored. loading and selectedProductId are set before the
        // request is sent so that the cart collector can accept and match the response that
        // follows.
        mAdapter = ProductListAdapter { product, isAdd, _ ->
            loading = true
            selectedProductId = product.id
            // send is a suspending call, so it runs in a coroutine tied to this activity's
            // lifecycle rather than blocking the click.
            lifecycleScope.launchWhenCreated {
                viewModel.intents.send(CartRequest.CartItem(product, isAdd, onResult = null))
            }
        }

        rvOrders = recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
            adapter = mAdapter
        }

        mToolbar = buildAppBar(R.string.navigationItemRecently)
        // Toolbar sits above the list in one vertical layout, and both stretch to full width.
        setContentView(verticalLayout {
            addView(mToolbar.root, lParams(matchParent, wrapContent))
            addView(rvOrders, lParams(matchParent, wrapContent))
        })

        // Collection is paused while the activity is not resumed. collectLatest cancels a block
        // still running when a newer response arrives.
        lifecycleScope.launchWhenResumed {
            AppStateHolder.cartResponse.collectLatest { response ->
                // Only cart updates caused by a count change on this screen are applied
                if (!loading) return@collectLatest
                // Cleared before anything else so that each count change consumes exactly one
                // response, and later emissions are ignored until the callback fires again.
                loading = false
                // A null response touches every ProductItem row, whatever selectedProductId holds,
                // and emits the fixed pair -10 to false to each of them.
                if (response == null) {
                    for (index in 0..mAdapter.itemCount) {
                        val item = mAdapter.getItem(index)
                        if (item is ProductItem) {
                            item.data.isHapticFeedbackEnabled.emit(-10 to false)
                        }
                    }
                    return@collectLatest
                } else {
                    for (index in 0..mAdapter.itemCount) {
                        // Rows are filtered first by view type and then by Kotlin type, so the
                        // smart cast to ProductItem is available for item.data below.
                        if (mAdapter.getItem(index)?.viewType != ProductItem.VIEW_TYPE) continue
                        val item = mAdapter.getItem(index)
                        if (item !is ProductItem) continue
                        if (item.data.id != selectedProductId) continue
                        // A response with null data skips this row; otherwise the list always
                        // holds exactly one cart. Example: if selectedProductId is "p1" and the
                        // cart holds p1 with count 3 and p2 with count 1, only the p1 row receives
                        // 3 to false.
                        val carts = listOf(response.data ?: continue)
                        carts.forEachIndexed { _, cart ->
                            val cartItems = cart.items ?: return@forEachIndexed
                            // Only cart entries for selectedProductId are used, and a null count
                            // is sent as 0. Rows for other products are skipped above, so each
                            // matching count is emitted only to that product's row.
                            cartItems.filter { it.productId == selectedProductId }
                                .forEachIndexed { _, cartItem ->
                                    item.data.isHapticFeedbackEnabled.emit(
                                        (cartItem.count ?: 0) to false
                                    )
                                }
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Null emissions keep the current rows on screen instead of clearing them.
            viewModel.myPurchases.collectLatest { data ->
                if (data == null) return@collectLatest
                // Each non-null emission starts a fresh list and adds a full set of rows, and that
                // whole list is handed to setData.
                orderItems = ArrayList()
                orderItems.add(SpaceItem(dip(16)))

                orderItems.add(
                    SectionTitleItem(
                        R.string.buyerInformation,
                        R.drawable.ic_person_default,
                        R.color.secondaryColor
                    )
                )
                // The section title is added whether or not buyer data exists; only the info block
                // depends on it. Missing text fields are shown as empty strings.
                data.result?.buyer?.let { buyerInfo ->
                    val buyerInfoItems = arrayListOf<InfoRow>().apply {
                        add(
                            InfoRow(R.string.fullName,
                                buyerInfo.fullName ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        add(
                            InfoRow(
                                R.string.phoneNumber,
                                buyerInfo.userPhone ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        // This address row is the only buyer row whose third InfoRow argument is
                        // true.
                        add(
                            InfoRow(
                                R.string.deposit,
                                buyerInfo.address?.fullAddress ?: "",
                                true,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                    }

                    orderItems.add(ProductsListItem(buyerInfoItems))
                }

                // A placeholder between two equal spacers separates one section from the next; the
                // same pattern repeats after the order block.
                orderItems.add(SpaceItem(dip(26)))
                orderItems.add(PlaceholderItem)
                orderItems.add(SpaceItem(dip(26)))

                orderItems.add(
                    SectionTitleItem(
                        R.string.ordersInformation,
                        R.drawable.ic_shop_default,
                        R.color.secondaryColor
                    )
                )
                data.result?.order?.let { orderInfo ->
                    val orderInfoItems = arrayListOf<InfoRow>().apply {
                        add(
                            InfoRow(R.string.trackingCode,
                                orderInfo.shortIdentifier ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        // A null createdAt becomes Date(0L), the start of the Unix epoch, and that
                        // instant is what DateUtils formats.
                        add(
                            InfoRow(R.string.date,
                                DateUtils.format(Date(orderInfo.createdAt ?: 0L)),
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        add(
                            InfoRow(
                                R.string.paymentType, orderInfo.paymentType ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        // Price rows are the only rows built with isValueBold true, here and in
                        // the shipping block.
                        add(
                            InfoRow(
                                R.string.totalPrice,
                                orderInfo.totalPrice.toString(),
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = true
                            )
                        )
                    }
                    orderItems.add(ProductsListItem(orderInfoItems))
                }

                orderItems.add(SpaceItem(dip(24)))
                orderItems.add(PlaceholderItem)
                orderItems.add(SpaceItem(dip(24)))

                orderItems.add(
                    SectionTitleItem(
                        R.string.productInformation,
                        R.drawable.ic_cart_default,
                        R.color.accentColor
                    )
                )

                orderItems.add(SpaceItem(dip(24)))
                // The second ProductItem argument is true only for the last index. With three
                // products, indices 0, 1 and 2 give false, false and true. The trailing spacer and
                // placeholder are added only when products is non-null.
                data.result?.products?.let { products ->
                    products.forEachIndexed { index, product ->
                        val productItem = ProductItem(product, index == products.lastIndex)
                        orderItems.add(productItem)
                    }
                    orderItems.add(SpaceItem(dip(18)))
                    orderItems.add(PlaceholderItem)
                }
                orderItems.add(SpaceItem(dip(26)))

                orderItems.add(
                    SectionTitleItem(
                        R.string.shippingType,
                        R.drawable.ic_cart_default,
                        R.color.accentColor
                    )
                )
                data.result?.shipping?.let { shippingInfo ->
                    orderItems.add(SpaceItem(dip(12)))
                    // Only an explicit true counts as shipped; a null or false isSent shows the
                    // waiting status with false as its third argument.
                    if (shippingInfo.isSent == true) {
                        orderItems.add(StatusItem(R.string.shipped, R.drawable.ic_shipped, true))
                    } else {
                        orderItems.add(StatusItem(R.string.waitingForShipping, R.drawable.ic_waiting, false))
                    }
                    orderItems.add(SpaceItem(dip(16)))
                    val shippingInfoItems = arrayListOf<InfoRow>().apply {
                        add(
                            InfoRow(
                                R.string.postTrackingCode,
                                shippingInfo.trackingCode ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        add(
                            InfoRow(
                                R.string.sendDate,
                                DateUtils.format(Date(shippingInfo.sentAt ?: 0L)),
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        add(
                            InfoRow(
                                R.string.shippingMethod,
                                shippingInfo.shippingMethod ?: "",
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = false
                            )
                        )
                        add(
                            InfoRow(
                                R.string.shippingPrice,
                                shippingInfo.price.toString(),
                                false,
                                R.color.labelColor,
                                R.color.valueColor,
                                isValueBold = true
                            )
                        )
                    }
                    orderItems.add(ProductsListItem(shippingInfoItems))
                }

                // This spacer is added even when there is no description, so the list always ends
                // with spacing after the shipping section.
                orderItems.add(SpaceItem(dip(16)))
                data.result?.description?.let { description ->
                    orderItems.add(DescriptionItem(description))
                }
                // A new ArrayList instance is passed on every emission.
                mAdapter.setData(orderItems)
            }
        }
    }

    companion object
}
