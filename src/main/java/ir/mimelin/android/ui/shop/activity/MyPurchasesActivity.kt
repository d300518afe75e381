/*
 * Shows the user's purchases grouped by order status, with a row of single-select chips above one
 * shared list. onCreate reads the groups from the intent's "data" extra and builds one chip per
 * group. It checks the chip whose status equals the "category" extra and fills the list from that
 * group. Only then does it post a scroll to the checked chip and attach the check listener, so
 * that first check never reaches onChipChecked. After that, each user pick goes through
 * onChipChecked, which shows the group's items or, for an empty group, a status-specific message.
 * Tapping an item opens the order details for its cart id.
 */
package ir.mimelin.android.ui.shop.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopOrderGroup
import app.product.PurchaseState
import app.product.SimpleItemAdapter
import app.profit.view.AppBarUi
import app.profit.view.buildAppBar
import app.ui.widget.createCartChip
import app.view.ext.hideView as hide
import app.view.ext.FontUtils
import app.view.ext.showView as show
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import java.util.ArrayList
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalScrollView
import org.jetbrains.anko.intentFor
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.inflate

class MyPurchasesActivity : BaseActivity() {

    private lateinit var mAdapter: SimpleItemAdapter
    private lateinit var mToolbar: AppBarUi
    private lateinit var chipGroup: ChipGroup

    private lateinit var emptyView: LinearLayout
    private lateinit var tvEmptyView: TextView
    private lateinit var rvOrders: RecyclerView
    /**
     * Null when the intent has no "data" extra or it is not an ArrayList; then no chips are built
     * and onChipChecked returns without changing anything.
     */
    private var orders: ArrayList<ShopOrderGroup>? = null

    /**
     * Status string of the group to preselect; when null or matching no group, no chip starts
     * checked and the list starts empty.
     */
    private var category: String? = null

    /**
     * chip.x is measured inside chipGroup, which onCreate places in a HorizontalScrollView, so
     * scrolling that parent to it brings the chip's left edge into view. The cast depends on that
     * nesting, and x is only meaningful after layout.
     */
    private fun scrollToCheckedChip() {
        val checkedChipId = chipGroup.checkedChipId
        if (checkedChipId != View.NO_ID) {
            val chip = chipGroup.findViewById<Chip>(checkedChipId)
            val hsv = chipGroup.parent as HorizontalScrollView
            hsv.scrollTo(chip.x.toInt(), 0)
        }
    }

    private fun onChipChecked(chipGroup: ChipGroup, checkedId: Int) {

        // -1 is View.NO_ID, reported when no chip is checked; there is nothing to show then.
        if (checkedId == -1)
            return

        val chip = chipGroup.findViewById<Chip>(checkedId)
        // Chips whose tag is not a String are ignored.
        val status = chip.tag as? String ?: return
        // Statuses of one character or fewer are skipped.
        if (orders != null && status.length > 1) {

            val filtered = orders!!.filter {
                it.status == status
            }

            // Only the first group with this status is used; any later group with the same status
            // is never shown. If its items are null, the screen keeps whatever it showed before.
            val items = filtered[0].items
            if (items != null) {
                if (items.size > 0) {
                    emptyView.hide()
                    rvOrders.show()
                    mAdapter.setItems(items)
                } else {
                    // order items are empty show msg
                    when (filtered[0].status) {
                        PurchaseState.PURCHASE_DELIVERED.state -> tvEmptyView.text =
                            getString(R.string.empty_orders_in_state, filtered[0].nameFa)
                        PurchaseState.PURCHASE_CANCELLED.state -> tvEmptyView.text =
                            getString(R.string.empty_orders_in_state, filtered[0].nameFa)
                        PurchaseState.PURCHASE_SENT.state -> tvEmptyView.text =
                            getString(R.string.empty_orders_in_state, filtered[0].nameFa)
                        else -> tvEmptyView.text =
                            getString(R.string.empty_processing, filtered[0].nameFa)
                    }
                    rvOrders.hide()
                    emptyView.show()
                }
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter hands back a cart id, which is passed on as the "cartId" extra.
        mAdapter = SimpleItemAdapter { cartId ->
            startActivity(
                intentFor<PurchaseOrderDetailsActivity>()
                    .putExtra("cartId", cartId)
            )
        }

        // The cast checks only that the extra is an ArrayList, not the type of its elements.
        orders = intent?.getSerializableExtra("data") as? ArrayList<ShopOrderGroup>
        category = intent?.getStringExtra("category")

        chipGroup = ChipGroup(this)

        rvOrders = inflate<RecyclerView>(ir.mimelin.android.R.layout.recyclerview_with_scrollbars).apply {
            // Vertical and not reversed, so orders appear in adapter order from top to bottom.
            layoutManager = LinearLayoutManager(null, LinearLayout.VERTICAL, false)
            isVerticalScrollBarEnabled = false
            adapter = this@MyPurchasesActivity.mAdapter
            clipToPadding = false
        }

        tvEmptyView = textView {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(color(R.color.colorTextMediumNormal))
            typeface = FontUtils.medium(context)
        }

        // Starts hidden; it is shown only when the chosen group has an empty, non-null item list.
        emptyView = verticalLayout {
            gravity = Gravity.CENTER
            add(
                imageView {
                    setImageResource(R.drawable.ic_empty)
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            add(
                tvEmptyView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dip(28)
                }
            )
            hide()
        }

        mToolbar = buildAppBar(R.string.my_purchases)

        // With single selection and selection required, exactly one chip stays checked once one is
        // chosen, and tapping the checked chip does not clear it.
        chipGroup.isSingleSelection = true
        chipGroup.isSingleLine = true
        chipGroup.isSelectionRequired = true

        // One chip per group, in the order the groups arrive.
        orders?.forEach {
            val view = createCartChip()
            // Runs the same show-or-empty logic as onChipChecked, but for the preselected group.
            category?.let { cat ->
                if (it.status == cat) {
                    // empty order items
                    val items = it.items
                    if (items != null) {
                        if (items.size > 0) {
                            emptyView.hide()
                            rvOrders.show()
                            mAdapter.setItems(items)
                        } else {
                            when (it.status) {
                                PurchaseState.PURCHASE_DELIVERED.state -> tvEmptyView.text =
                                    getString(R.string.empty_orders_in_state, it.nameFa)
                                PurchaseState.PURCHASE_CANCELLED.state -> tvEmptyView.text =
                                    getString(R.string.empty_orders_in_state, it.nameFa)
                                PurchaseState.PURCHASE_SENT.state -> tvEmptyView.text =
                                    getString(R.string.empty_orders_in_state, it.nameFa)
                                else -> tvEmptyView.text =
                                    getString(R.string.empty_processing, it.nameFa)
                            }
                            rvOrders.hide()
                            emptyView.show()
                        }
                        // This call runs in both branches, so an empty group also leaves the
                        // adapter with no rows.
                        mAdapter.setItems(items)
                    }
                    (view as Chip).isChecked = true
                }
            }
            it.status?.let { status ->
                view.chipTag = status
            }
            // A missing name gives an empty title and a missing badge count shows as 0.
            view.setTitle(it.nameFa ?: "", it.badgeCount ?: 0)
            // A status outside these five leaves the chip's default icon.
            when (it.status) {
                PurchaseState.PURCHASE_PROCESSING.state -> view.icon = R.drawable.bg_receiving
                PurchaseState.PURCHASE_SENT.state -> view.icon = R.drawable.ic_sending
                PurchaseState.PURCHASE_DELIVERED.state -> view.icon = R.drawable.ic_done
                PurchaseState.PURCHASE_CANCELLED.state -> view.icon = R.drawable.ic_cancelled
                PurchaseState.PURCHASE_FAILED.state -> view.icon = R.drawable.ic_failed
            }
            chipGroup.addView(
                view.root,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        setContentView(verticalLayout {
            backgroundColorResource = R.color.colorSurfaceDefault
            add(
                mToolbar.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // Because clipToPadding is false, chips scroll into the 16dp side padding instead of
            // being cut off at it.
            horizontalScrollView {
                setPadding(dip(16), 0, dip(16), 0)
                clipToPadding = false
                add(
                    chipGroup,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    }
                )
                // Right-to-left direction lays the chips out starting from the right edge.
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                isHorizontalScrollBarEnabled = false
            }
            add(
                rvOrders,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dip(4)
                }
            )
            // rvOrders and emptyView are never visible at the same time, so this view fills the
            // space below the chips when the list is hidden.
            add(
                emptyView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        })

        // Posting delays the scroll until the chips have been laid out and their x positions are
        // set.
        chipGroup.post { scrollToCheckedChip() }

        // Attached last, so only user picks reach onChipChecked.
        chipGroup.setOnCheckedChangeListener { chipGroup, checkedId ->
            onChipChecked(
                chipGroup,
                checkedId
            )
        }

    }

    companion object

}
