/*
 * Feeds a RecyclerView with transaction rows drawn by TicketView and an optional trailing loading
 * row, all kept in the caller's items list. A loading row is a placeholder Transaction with type
 * 2. addLoading adds it, and removeLoading2 or addItems removes it before new data is appended.
 * Binding a loading row near the end of the list calls the OnLoadMoreListener, which drives
 * paging. The list object is shared with the caller, so any change made to it elsewhere must be
 * followed by a notify call.
 */
package app.transaction.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.Logger
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.useful.TicketView

// Item view types are taken from Transaction.type: 1 is a transaction row, 2 is the loading row.
class TransactionAdapter(val items: ArrayList<Transaction>, context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context
    private var listener: OnLoadMoreListener? = null

    companion object

    /**
     * Drops the trailing loader first, so the new rows land after the real data, then redraws
     * everything with notifyDataSetChanged.
     */
    fun addItems(data: ArrayList<Transaction>) {
        val startPosition = items.size
        removeLoading2()
        items.addAll(data)
        notifyDataSetChanged()
    }
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun removeLoading2()  {
        Logger.log("transactions: removeLoading(${items.size})")
        // Only the last item is checked, so a loader anywhere else in the list stays.
        if(items.size > 0) {
            if (items[items.size - 1].type == 2) {
                this.items.removeAt(items.size - 1)
                Logger.log("transactions: removeLoading2(${items.size})")
                // After removeAt, size equals the removed index: with five items and the loader at
                // 4, size becomes 4 and position 4 is reported as removed.
                notifyItemRemoved(items.size)
            }
        }
    }


    fun addLoading() {

        if (items[items.size - 1].type != 2) {
            // The loader is a bare Transaction whose only meaningful field is type; after add it
            // sits at index size-1.
            val transaction = Transaction()
            transaction.type = 2
            this.items.add(transaction)
            notifyItemInserted(items.size-1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val v = TicketView(context)
            return TicketViewHolder(v)
        } else {
            // Any type other than 1 gets the loading layout; attachToRoot is false because
            // RecyclerView attaches the view itself.
            val v = LayoutInflater.from(parent.context).inflate(ir.mimelin.android.R.layout.item_transaction_loading, parent, false)
            return LoadingViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val itemHolder = holder as TicketViewHolder
            itemHolder.ticketView.setTransaction(items[position])

        } else {

            val fadeInAnimSlow = AnimationUtils.loadAnimation(context, ir.mimelin.android.R.anim.fade_in_slow)
            val fadeInAnimFast = AnimationUtils.loadAnimation(context, ir.mimelin.android.R.anim.fade_in_fast)
            AnimationUtils.loadAnimation(context, ir.mimelin.android.R.anim.fade_in_medium)
            fadeInAnimSlow.setAnimationListener(SlowShowAnimationListener())
            fadeInAnimFast.setAnimationListener(FastShowAnimationListener())
            // Fires when fewer than three items remain from this position: with itemCount 10,
            // positions 8 and 9 qualify, and a trailing loader at itemCount-1 always does. Nothing
            // happens without a listener.
            if(itemCount - position < 3 ) {
                listener?.onLoadMore()
            }
        }
    }

    /**
     * Returns null instead of throwing for a position at or past the end.
     */
    fun getItem(position: Int): Transaction? {
        return if (items.size> position) items[position] else null
    }

    override fun getItemCount(): Int = this.items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    private class TicketViewHolder(itemView: TicketView) : RecyclerView.ViewHolder(itemView){
        val ticketView = itemView
    }



    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Sets a 1000 ms start offset when the animation it listens to starts;
     * FastShowAnimationListener below does the same with 500 ms.
     */
    class SlowShowAnimationListener : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationStart(animation: Animation) {
            animation.startOffset = 1000
        }
    }

    class FastShowAnimationListener : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationStart(animation: Animation) {
            animation.startOffset = 500
        }
    }


    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setListener(listener: OnLoadMoreListener) {
        this.listener = listener
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
