/*
 * Past payments are shown in a RecyclerView inside a SwipeRefreshLayout, with an empty text
 * centered over it. setUp attaches the presenter and loads the kind from the arguments; a pull or
 * a call to refresh runs the same load. showItems copies the answer into the list the adapter
 * reads, while showLoading and hideLoading drive the spinner.
 */
package ir.mimelin.android.ui.vitrin.myItems.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.view.ext.PriceFormatter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity
import ir.mimelin.android.widget.MyItemsCardView
import javax.inject.Inject
import myitems.MyItemsView
import myitemspresenter.MyItemsPresenter

/**
 * The user's past payments of one kind (argument "item": card-to-card transfers or charge codes);
 * a tap opens the payment.
 */
@AndroidEntryPoint
class MyItemsFragment : Hilt_MyItemsFragment(), MyItemsView {

    @Inject
    lateinit var mPresenter: MyItemsPresenter<MyItemsView>

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var tvEmpty: TextView
    /**
     * A copy the adapter reads; showItems clears and refills it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val items = ArrayList<Transaction>()
    /**
     * Made with the fragment, before any view, and set on each RecyclerView made in onCreateView.
     */
    private val adapter = ItemsAdapter()

    /**
     * Read on each access; with no arguments or a value of another type it falls back to MY_CARDS.
     */
    private val kind: MyItemsCardView.MyItem
        get() = (arguments?.getSerializable(ARG_ITEM) as? MyItemsCardView.MyItem) ?: MyItemsCardView.MyItem.MY_CARDS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val rv = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MyItemsFragment.adapter
        }
        tvEmpty = TextView(context).apply {
            setText(R.string.my_items_empty)
            visibility = View.GONE
        }
        swipeRefresh = SwipeRefreshLayout(context).apply { addView(rv) }
        return FrameLayout(context).apply {
            addView(swipeRefresh)
            // A sibling of swipeRefresh, not inside it, so the empty text sits centered over the
            // list.
            addView(tvEmpty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.CENTER
            })
        }
    }

    override fun setUp(view: View) {
        mPresenter.attach(this)
        swipeRefresh.setOnRefreshListener { refresh() }
        refresh()
    }

    override fun onDestroyView() {
        mPresenter.detach()
        super.onDestroyView()
    }

    /** Reloads the list. */
    fun refresh() {
        // Returns without loading before onCreateView or once the view is gone.
        if (!::swipeRefresh.isInitialized || view == null) return
        // Turned off again by showItems or hideLoading.
        swipeRefresh.isRefreshing = true
        mPresenter.loadItems(kind)
    }

    override fun showItems(items: List<Transaction>) {
        // Unlike showLoading and hideLoading, this reads swipeRefresh and tvEmpty without checking
        // them, so it must run after onCreateView.
        swipeRefresh.isRefreshing = false
        this.items.clear()
        this.items.addAll(items)
        // Redraws every row; no per-item change is worked out.
        adapter.notifyDataSetChanged()
        // Checks the new list, e.g. an empty answer shows the empty text over a blank list.
        tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showLoading() {
        // A call before onCreateView is ignored.
        if (::swipeRefresh.isInitialized) swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        if (::swipeRefresh.isInitialized) swipeRefresh.isRefreshing = false
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.Holder>() {
        inner class Holder(root: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * 16dp in pixels; rows get it on the sides and half above and below, e.g. 32 and 16 at
             * density 2.0.
             */
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(parent.context).apply { textSize = 14f }
            val detail = TextView(parent.context).apply { textSize = 12f }
            root.addView(title)
            root.addView(detail)
            return Holder(root, title, detail)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.title.text = item.persianDescription.orEmpty()
            // A null price shows as formatted 0 and a null date as empty.
            holder.detail.text = getString(R.string.my_items_row, PriceFormatter.format(item.price ?: 0L), item.date.orEmpty())
            holder.itemView.setOnClickListener {
                // Rows without an identifier ignore taps; the identifier is the extra
                // RecentPaymentActivity reads to load the payment.
                val identifier = item.identifier ?: return@setOnClickListener
                startActivity(Intent(requireContext(), RecentPaymentActivity::class.java)
                    .putExtra(RecentPaymentActivity.EXTRA_IDENTIFIER, identifier))
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val ARG_ITEM = "item"

        /**
         * Stores the kind under ARG_ITEM; without it the list loads MY_CARDS.
         */
        fun newInstance(item: MyItemsCardView.MyItem) = MyItemsFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ITEM, item) }
        }
    }
}
