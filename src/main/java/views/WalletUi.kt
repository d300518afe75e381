/*
 * Builds the wallet screen in code as a column of name, balance, transfer button, an empty-state
 * text and a list that fills the remaining height, and hands it out as WalletUi. setupList stores
 * a load-more callback and installs a scroll listener; when the list reaches its bottom, the
 * listener asks for the page starting at the current row count and asks for nothing more until
 * appendTransactions or updateTransactions delivers a page. A page of fewer than ten rows marks
 * the end and stops further requests. The adapter reads the same records list that those two
 * methods fill.
 */
package views

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import models.TransactionRecord

/** The wallet screen's content: the owner and balance, a transfer button and the transactions. */
interface WalletUi {
    val root: View

    /**
     * Sets up the transaction list; [onLoadMore] is asked for the page after the [Int] rows shown
     * once the list is scrolled to its end, until a page comes back short ([hasReachedEnd] says
     * whether that already happened).
     */
    fun setupList(activity: Activity, onLoadMore: (Int) -> Unit, hasReachedEnd: Boolean)

    fun appendTransactions(data: List<TransactionRecord>)

    fun updateTransactions(data: List<TransactionRecord>)

    /** Shows the owner's name and the balance (in rial). */
    fun setUserInfo(firstName: String, lastName: String, balance: String)

    fun setOnTransferClick(onClick: () -> Unit)
}

/**
 * Returns the implementation typed as the interface; the activity is the context for every view.
 */
fun Activity.createWalletUi(): WalletUi = WalletUiImpl(this)

private class WalletUiImpl(private val context: Context) : WalletUi {
    // A page with fewer rows than this is taken as the last one, so it has to match the limit the
    // loader requests.
    private val pageSize = 10
    // Backs the adapter; it changes only in appendTransactions and updateTransactions, and each
    // change is followed by an adapter notification.
    private val records = ArrayList<TransactionRecord>()
    private var reachedEnd = false
    // Set when onLoadMore fires and cleared when a page arrives, so repeated scroll events at the
    // bottom do not request the same offset twice.
    private var loading = false
    private var onLoadMore: ((Int) -> Unit)? = null

    private val nameView = TextView(context).apply { textSize = 14f }
    private val balanceView = TextView(context).apply { textSize = 20f }
    private val transferButton = MaterialButton(context).apply { setText(R.string.wallet_transfer) }
    private val emptyView = TextView(context).apply {
        setText(R.string.wallet_no_transactions)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = RecordsAdapter()
    }

    override val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        addView(nameView)
        addView(balanceView)
        addView(transferButton)
        addView(emptyView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the list the space left under the header views, so it
        // scrolls inside that space instead of growing.
        addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun setupList(activity: Activity, onLoadMore: (Int) -> Unit, hasReachedEnd: Boolean) {
        this.onLoadMore = onLoadMore
        reachedEnd = hasReachedEnd
        // Clearing first lets a second setupList call replace the listener instead of adding one
        // more that would also fire requests.
        list.clearOnScrollListeners()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false at the bottom; the non-empty check stops an
                // empty list from asking for more before a first page is shown.
                if (!recyclerView.canScrollVertically(1) && !reachedEnd && !loading && records.isNotEmpty()) {
                    loading = true
                    // The offset is the row count: after two full pages records.size is 20, so the
                    // next request starts at 20.
                    onLoadMore(records.size)
                }
            }
        })
    }

    override fun appendTransactions(data: List<TransactionRecord>) {
        loading = false
        // A page of 7 rows sets reachedEnd; a full page of 10 leaves it false, so one more request
        // is made and may come back empty.
        reachedEnd = data.size < pageSize
        val start = records.size
        records.addAll(data)
        // Only the new range, from the old size, is notified, so existing rows stay bound.
        list.adapter?.notifyItemRangeInserted(start, data.size)
        emptyView.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun updateTransactions(data: List<TransactionRecord>) {
        loading = false
        reachedEnd = data.size < pageSize
        records.clear()
        records.addAll(data)
        // The whole list is replaced, so a full-set notification is used instead of a range.
        list.adapter?.notifyDataSetChanged()
        emptyView.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun setUserInfo(firstName: String, lastName: String, balance: String) {
        nameView.text = listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
        // An unparsable balance shows as 0; "125000" rial is divided by ten and shown as 12500
        // toman.
        balanceView.text = context.getString(R.string.wallet_balance, PriceFormatter.format((balance.toLongOrNull() ?: 0L) / 10))
    }

    override fun setOnTransferClick(onClick: () -> Unit) {
        transferButton.setOnClickListener { onClick() }
    }

    private inner class RecordsAdapter : RecyclerView.Adapter<RecordsAdapter.Holder>() {
        inner class Holder(val title: TextView, val amount: TextView, row: LinearLayout) : RecyclerView.ViewHolder(row)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val title = TextView(parent.context)
            val amount = TextView(parent.context)
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(0, padding, 0, padding)
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(amount)
                // Full width with a weighted title pushes the amount to the row's end.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return Holder(title, amount, row)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val record = records[position]
            // A blank title or date is dropped, so no empty line is left.
            holder.title.text = listOf(record.title, record.date).filter { it.isNotBlank() }.joinToString("\n")
            holder.amount.text = context.getString(
                if (record.isDeposit) R.string.wallet_deposit else R.string.wallet_withdraw,
                PriceFormatter.format(kotlin.math.abs(record.amount) / 10)
            )
        }

        override fun getItemCount(): Int = records.size
    }
}
