/*
 * Lists the purchases held in ShopViewModel.myPurchaseList, one text row each, and opens
 * PurchaseOrderDetailsActivity for a tapped row. The fragment never loads the list itself. It only
 * collects the activity-scoped view model's flow while its view is started, so the list must be
 * filled elsewhere. Each emitted value replaces the adapter's list whole and redraws every row.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.BidiFormatter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.CartTransactionsItem
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Tab 0 of PurchasesFragment: the user's paid carts. Tapping one opens its order details.
 */
class MyPurchasesFragment : Fragment() {

    /**
     * Scoped to the activity, so it sees the list that other screens load into the same
     * ShopViewModel.
     */
    private val viewModel: ShopViewModel by activityViewModels()
    /**
     * A fragment field, so it outlives each view; the RecyclerView made in onCreateView attaches
     * it again.
     */
    private val adapter = PurchaseAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@MyPurchasesFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so collecting stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // A null value or null data shows an empty list.
            viewModel.myPurchaseList.collectLatest { adapter.items = it?.data.orEmpty() }
        }
    }

    private fun open(item: CartTransactionsItem) {
        // The details screen gets only the cart id, under the key "cartId".
        startActivity(
            Intent(requireContext(), PurchaseOrderDetailsActivity::class.java).putExtra("cartId", item.cartId)
        )
    }

    private inner class PurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The setter redraws everything on each assignment, even an unchanged list, because there
         * is no diffing here as in CartRowsAdapter.
         */
        var items: List<CartTransactionsItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dividing by 10 turns rial into toman, so 1250000 becomes 125000 before formatting.
            // listOfNotNull drops a missing title, tracking code or price, so a row with only a
            // title shows no separator. getInstance(true) treats the surrounding text as
            // right-to-left.
            val item = items[position]
            (holder.itemView as TextView).apply {
                // Rial, shown in toman as the other lists show prices.
                val price = item.totalPayedPriceRial?.let { PriceFormatter.format(it / 10) + " " + context.getString(R.string.toman) }
                // The tracking code, a left-to-right word, is kept apart, so that the price reads beside its "تومان".
                text = listOfNotNull(item.shopTitle, item.trackingNumber?.let { BidiFormatter.getInstance(true).unicodeWrap(it) }, price)
                    .joinToString("  ·  ")
                // The listener captures this item and is replaced on every bind, so a recycled row
                // opens the purchase it now shows.
                setOnClickListener { open(item) }
            }
        }
    }
}
