/*
 * Shows the user's saved bills in a list built in code, with pull-to-refresh, an empty-state view
 * and a button for adding a bill. setUp attaches the fragment to an activity-scoped view model,
 * asks it to fetch bills and, while resumed, collects its bill list into two parallel lists: one
 * of saved bills and one of adapter items. Tapping an item maps its identifier back to the saved
 * bill and opens AddBillActivity in edit mode with a type-specific identifier, while the button
 * opens it in save mode. onResume and the swipe gesture both ask the view model to refresh, and
 * the Navigator callbacks dismissDialog and hideProgress2 stop and start the refresh spinner.
 */
package ir.mimelin.android.ui.vitrin.bill.myBills

import adapter.BillListItem
import adapter.BillsAdapter
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.base.Navigator
import bill.SavedBill
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import events.BillEvent
import app.view.ext.FontUtils.regular as defaultTypeface
import app.view.ext.hideView
import app.view.ext.setVisible
import li.BatchInquiryContract
import li.BatchInquiryEvent
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import kotlinx.coroutines.flow.collectLatest
import app.ui.widgets.BillType
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import app.profit.view.buildOutlinedButton as createSubmitButton
import android.content.res.ColorStateList

@AndroidEntryPoint
class MyBillsFragment() : Hilt_MyBillsFragment(), Navigator {

    private lateinit var rv: RecyclerView
    private lateinit var emptyView: LinearLayout
    private lateinit var btnNewBill: MaterialButton
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var mAdapter: BillsAdapter

    /**
     * Scoped to the host activity, so any other fragment in that activity asking for
     * BatchPaymentViewModel gets the same instance; the fragment only uses it through the
     * BatchInquiryContract interface.
     */
    private val viewModel: BatchInquiryContract by activityViewModels<BatchPaymentViewModel>()
    /**
     * items feeds the adapter, while bills is kept in step with it so that a tapped item's
     * identifier can be resolved back to its full SavedBill.
     */
    private val items = arrayListOf<BillListItem>()
    private val bills = arrayListOf<SavedBill>()

    /**
     * This also runs when returning from AddBillActivity, so a bill that was just added or edited
     * shows up in the list.
     */
    override fun onResume() {
        super.onResume()
        // هر بار وارد فرگمنت شد، لیست را Refresh کن
        refreshBills()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout =
        requireContext().constraintLayout {
            // Right-to-left direction applies to the whole view tree built below.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            rv = requireContext().recyclerView {
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                // Adds 16dp of top padding; at a density of 2.0 that is 32 px. With clipToPadding
                // off, rows scroll through the padding instead of being cut at it.
                setPadding(
                    paddingLeft,
                    (16f * context.resources.displayMetrics.density).toInt(),
                    paddingRight,
                    paddingBottom
                )
                clipToPadding = false
            }

            swipeRefresh = SwipeRefreshLayout(requireContext()).apply {
                setColorSchemeResources(
                    R.color.colorPrimary,
                    R.color.secondaryColor,
                    R.color.red
                )
            }

            emptyView = requireContext().verticalLayout {
                // Stays hidden until the first non-null bill list arrives and updateEmptyState
                // decides which view to show.
                hideView(this)

                add(imageView {
                    setImageResource(R.drawable.ic_bills)
                }, lParams(wrapContent, wrapContent))

                add(textView {
                    text = getString(R.string.bills_no_content)
                    typeface = defaultTypeface(requireContext())
                    setTextColor(color(R.color.colorText2))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }, lParams(wrapContent, wrapContent) {
                    topMargin = (32f * context.resources.displayMetrics.density).toInt()
                })
            }

            btnNewBill = requireContext().createSubmitButton(
                text = R.string.bill_add,
                backgroundColorStateList = ColorStateList.valueOf(color(R.color.secondaryColor)),
                icon = R.drawable.ic_plus_submit,
                textColorRes = R.color.submit_text_secondary,
                iconGravity = 4,
                strokeColorRes = R.color.primary_light
            )

            // The list and the empty view share one frame inside the refresh layout
            val frame = swipeRefresh.frameLayout {
                add(rv, lParams(matchParent, wrapContent))
                add(emptyView, lParams(wrapContent, wrapContent, gravity = Gravity.CENTER))
            }
            // The list and the empty view go into a frame because SwipeRefreshLayout is built to
            // wrap a single scrolling child.
            swipeRefresh.add(frame, frame.lParams(matchParent, wrapContent))

            // MATCH_CONSTRAINT height between the parent top and the button's top, with a 16dp
            // gap, makes the refresh area fill all the space above the button.
            add(swipeRefresh, lParams(matchParent, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                topOfParent()
                bottomToTopOf(btnNewBill, (16f * context.resources.displayMetrics.density).toInt())
            })

            add(btnNewBill, lParams(matchParent, wrapContent) {
                horizontalMargin = (32f * context.resources.displayMetrics.density).toInt()
                // The button is pinned 20dp above the bottom, with 32dp margins on each side.
                bottomOfParent((20 * context.resources.displayMetrics.density).toInt())
            })
        }

    override fun setUp(view: View) {
        // جلوگیری از تکرار آیتم‌ها
        items.clear()
        bills.clear()

        // Registers this fragment, as its Navigator, with the view model before any events are
        // sent.
        viewModel.attach(this)
        mAdapter = BillsAdapter(onItemEvent = { event ->
            if (event is BillEvent.Item) {
                // If no saved bill has the tapped identifier, the tap does nothing.
                val bill = bills.find { it.identifier == event.identifier }
                bill?.let {
                    // Picks the identifying field for the bill's type; an electricity bill, for
                    // example, sends info.electricity.billId. Municipality and unknown types send
                    // an empty string, and a missing info block sends null.
                    val billId = when (it.billType) {
                        BillType.WATER.value -> it.info?.water?.title
                        BillType.ELECTRICITY.value -> it.info?.electricity?.billId
                        BillType.GAS.value -> it.info?.gas?.subscriptionCode
                        BillType.MOBILE.value -> it.info?.phone?.phoneNumber
                        BillType.LANDLINE.value -> it.info?.landline?.phoneNumber
                        BillType.TICKET.value -> it.info?.ticket?.carCardNumber
                        BillType.MUNICIPALITY.value -> ""
                        else -> {
                            ""
                        }
                    }
                    // Edit mode passes the status, type, identifying value, title and identifier
                    // as extras to the add-bill screen.
                    val intent = Intent(activity, AddBillActivity::class.java)
                        .putExtra("status", "edit")
                        .putExtra("type", it.billType)
                        .putExtra(
                            "billId",
                            billId
                        )
                        .putExtra("billTitle", event.title)
                        .putExtra("id", event.identifier)
                    startActivity(intent)
                }
            }
        })
        rv.adapter = mAdapter

        // Sends the fetch request once the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.events.send(BatchInquiryEvent.FetchUserBills)
        }

        lifecycleScope.launchWhenResumed {
            // The block is suspended while the fragment is below RESUMED, and collectLatest
            // cancels unfinished work when a newer list arrives. Null emissions are skipped, which
            // leaves the current list on screen.
            viewModel.billsFlow.collectLatest { dataBills ->
                if (dataBills != null) {
                    // Both lists are cleared and rebuilt from each emission, so an item's position
                    // and identifier always match the latest data.
                    items.clear()
                    bills.clear()
                    bills.addAll(dataBills)
                    dataBills.forEach {
                        items.add(
                            BillListItem.Bill(
                                BillEvent.Item(
                                    it.billType,
                                    title = it.billTitle,
                                    iconRes = it.iconRes,
                                    status = it.identifierLabel,
                                    identifier = it.identifier
                                )
                            )
                        )
                    }
                    mAdapter.setItems(items)
                    // An empty result swaps the list for the empty-state view.
                    updateEmptyState(items.isEmpty())
                }
            }
        }

        // Save mode sends no other extras, so the add-bill screen starts blank.
        bindNewBillButton {
            val intent = Intent(activity, AddBillActivity::class.java)
                .putExtra("status", "save")
            startActivity(intent)
        }

        // The swipe gesture uses the same refresh path as onResume.
        swipeRefresh.setOnRefreshListener {
            refreshBills()
        }
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private fun updateEmptyState(isEmptyList: Boolean) {
        rv.setVisible(!isEmptyList)
        emptyView.setVisible(isEmptyList)
    }

    private fun refreshBills() {
        // The refresh call waits until the fragment is resumed, so a call made earlier is held
        // back until then.
        lifecycleScope.launchWhenResumed {
            viewModel.refreshBills()
        }
    }

    /**
     * Stops the swipe spinner.
     */
    override fun dismissDialog() {
        swipeRefresh.isRefreshing = false
    }

    /**
     * Starts the swipe spinner.
     */
    override fun hideProgress2() {
        swipeRefresh.isRefreshing = true
    }

    private fun bindNewBillButton(onClick: () -> Unit) {
        btnNewBill.setOnClickListener { onClick() }
    }
}
