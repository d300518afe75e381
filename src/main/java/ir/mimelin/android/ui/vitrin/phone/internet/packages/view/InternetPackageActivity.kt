/*
 * Shows internet packages grouped by category, lets the user narrow them with a horizontal filter
 * row and pick one, then hands a filled-in transaction request to the presenter. onCreate attaches
 * the presenter, reads an optional request from the intent and builds the app bar. The presenter
 * later calls showCategories, which fills both lists. A picked package inherits SIM type, mobile
 * and operator from the incoming request, and an operator sheet is shown first when none is known.
 * The presenter stays attached from onCreate until onDestroy.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.os.Bundle
import android.transition.TransitionManager
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profit.view.buildAppBar
import app.ui.bottomsheet.OperatorSelectSheet
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import contract.InternetPackageView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import filters.FilterAdapter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.InternetPackageTransactionRequest
import ir.mimelin.android.widget.FilterCardView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_bill_payment.*
import inquiry.InternetPackagesResponse.CategoryGroup
import presenter.InternetPackagePresenter
import app.ui.widgets.InquiryAdapter
import app.ui.widgets.Operator

@AndroidEntryPoint
class InternetPackageActivity :
    Hilt_InternetPackageActivity(),
    InternetPackageView {

    companion object

    @Inject
    lateinit var mPresenter: InternetPackagePresenter<InternetPackageView>

    private var request: InternetPackageTransactionRequest? = null

    /**
     * Holds the delayed refill posted by a filter tap, so a quicker second tap can cancel it;
     * otherwise both refills would run and the lists of two categories would be mixed together.
     */
    private var pendingFill: Runnable? = null

    private val inquiryAdapter: InquiryAdapter

    init {
        // Built in init, before onCreate sets request, so the click lambda reads request only at
        // click time. Only CategoryInquiry items react to clicks.
        inquiryAdapter = InquiryAdapter(ArrayList()) { it ->

            if (it is InquiryAdapter.InquiryItem.CategoryInquiry) {
                val tr = InternetPackageTransactionRequest()

                // Missing values fall back: SIM type to prepaid, title to empty, amount and price
                // to "0".
                tr.simType = request?.simType ?: (Operator.OperatorType.PREPAID.value)
                tr.mobile = request?.mobile
                tr.operator = request?.operator
                tr.packageTitle = it.item.title ?: ""
                tr.amount = it.item.amount ?: "0"
                tr.priceRial = it.item.priceRial ?: "0"
                // A null or empty operator sends the user to the sheet instead of straight to the
                // presenter.
                if (tr.operator != null && tr.operator != "" ) {
                    setTransactionDetail(tr)
                    mPresenter.onPackageSelected(tr)
                } else {
                    // No operator known yet: let the user pick one first
                    OperatorSelectSheet(this)
                        .setOnButtonClickListener(object : OperatorSelectSheet.OnOperatorClickListener {
                            override fun onOperatorClick(operator: Operator) {
                                // The chosen operator fills the same request, which then takes the
                                // same path as a known operator.
                                tr.operator = operator.value
                                setTransactionDetail(tr)
                                mPresenter.onPackageSelected(tr)
                            }
                        }).show()
                }



            }
        }
    }

    override fun showCategories(categories: List<CategoryGroup>) {

        rvFilter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val filterItems =
            categories.map { FilterCardView.FilterItem.NetPackageFilterItem(it) }
                .toMutableList()
        // Synthetic group that concatenates the packages of every category, so groups of 3 and 5
        // packages give an "all" group of 8; it goes to index 0.
        val all = CategoryGroup()
        all.title = getString(R.string.all_category)
        categories.forEach { all.packages.addAll(it.packages) }
        filterItems.add(0, FilterCardView.FilterItem.NetPackageFilterItem(all, true))
        inquiryAdapter.attachRecyclerView(rvInquiry)
        // The first list shown is the "all" group's packages, since it sits at index 0.
        val products = filterItems[0].getNetPackage().packages.map {
            InquiryAdapter.InquiryItem.CategoryInquiry(it, request?.operator)
        }
        inquiryAdapter.addItems(products)
        // Filters are shown in reverse order, scrolled to the end so the "all" filter is visible
        rvFilter.adapter = FilterAdapter(filterItems.asReversed()) { filterItem ->
            filterItems.forEach { it.setSelected(false) }
            filterItems.find { it == filterItem }.apply {
                this?.setSelected(true)
            }
            // A full refresh redraws every card, so the old selection's highlight is removed too.
            rvFilter.adapter?.notifyDataSetChanged()
            when (filterItem) {
                is FilterCardView.FilterItem.NetPackageFilterItem -> {
                    // The list empties at once and refills after 200 ms with an animated
                    // transition; cancelling the earlier runnable first keeps only the latest
                    // tap's items.
                    pendingFill?.let { rvInquiry.removeCallbacks(it) }
                    inquiryAdapter.clearItems()
                    val inquiryItems = filterItem.getNetPackage().packages.map {
                        InquiryAdapter.InquiryItem.CategoryInquiry(it, request?.operator)
                    }
                    val fill = Runnable {
                        pendingFill = null
                        inquiryAdapter.addItems(inquiryItems)
                        TransitionManager.beginDelayedTransition(rvInquiry)
                    }
                    pendingFill = fill
                    rvInquiry.postDelayed(fill, 200)
                }
                else -> {}
            }
        }
        // The reversed view has the same size, so the last index there holds the "all" item.
        rvFilter.scrollToPosition(filterItems.lastIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attach(this)
        registerPresenter(mPresenter)
        setContentView(R.layout.activity_bill_payment)

        rvInquiry.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        rvInquiry.adapter = inquiryAdapter

        if (intent?.hasExtra("REQUEST") == true) {
            // Only a value of the expected type is kept; anything else leaves request null and the
            // presenter is not given a request.
            request = intent?.getSerializableExtra("REQUEST")?.let {
                if (it is InternetPackageTransactionRequest) it else null
            }
        }

        request?.let {
            mPresenter.setTransactionRequest(it)
        }
        // The toolbar scrolls away with the content, comes back on any scroll toward the top, and
        // snaps fully in or out.
        val toolbar = buildAppBar(titleRes = R.string.str_net_package, navigationIconClickListener = { onBackPressed() }).apply {
            (this.toolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags =
                SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS or SCROLL_FLAG_SNAP
        }

        toolbarFrame.addView(
            toolbar.root,
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                .apply {
                    // The WRAP_CONTENT sizes given to the constructor are replaced here by the
                    // factory's match-parent width and wrap-content height.
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    width = LayoutSizes.matchParent()
                    height = LayoutSizes.wrapContent()
                }
        )

        // Runs last, after the views exist and any request has reached the presenter.
        setUp()
    }

    override fun onDestroy() {
        // Detaching before super releases the presenter's reference to this screen before it is
        // torn down.
        mPresenter.detach()
        super.onDestroy()
    }
}
