/*
 * Paged channel rows, built in code: each row is a horizontal LinearLayout whose weighted text
 * column fills the width left by the unread count. Rows bind the adapter's current item. Diff
 * matches channels by identifier and redraws a row only when its title, description or unread
 * count changes.
 */
package app.channels

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import channel.Channel

/** Rows of the message channels: title, description and the unread count; a tap opens the channel. */
class ChannelAdapter(private val onClick: (Channel) -> Unit) :
    PagingDataAdapter<Channel, ChannelAdapter.Holder>(Diff) {

    class Holder(val row: LinearLayout, val title: TextView, val description: TextView, val unread: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        /**
         * 16dp in pixels; at density 2 this is 32px of padding on every side.
         */
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val description = TextView(context)
        val unread = TextView(context).apply { gravity = Gravity.CENTER }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(description)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Width 0 with weight 1 makes the text column take all the width the unread view does
            // not use.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(unread)
        }
        return Holder(row, title, description, unread)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getItem gives null for a placeholder that is not loaded yet, and such a row keeps
        // whatever its views showed before.
        val channel = getItem(position) ?: return
        holder.title.text = channel.title
        holder.description.text = channel.description
        // A count of 0 or less shows no number.
        holder.unread.text = if (channel.unreadCount > 0) channel.unreadCount.toString() else ""
        holder.row.setOnClickListener { onClick(channel) }
    }

    private object Diff : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel) = oldItem.identifier == newItem.identifier
        override fun areContentsTheSame(oldItem: Channel, newItem: Channel) =
            oldItem.title == newItem.title && oldItem.description == newItem.description && oldItem.unreadCount == newItem.unreadCount
    }
}
