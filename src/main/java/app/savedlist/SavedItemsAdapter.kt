/*
 * RecyclerView adapter that shows ListItem objects, each in a ListItemView, and reports left-icon
 * taps by position to an optional listener. The list passed to the constructor is kept and changed
 * in place by the add, remove, replace and clear methods, so the caller's list changes too. Each
 * of those methods ends with a full notifyDataSetChanged.
 */
package app.savedlist

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import model.ListItem
import ir.mimelin.android.widget.ListItemView

@StabilityInferred(parameters = 0)
class SavedItemsAdapter(private val items: ArrayList<ListItem>, private val context: Context)
    : RecyclerView.Adapter<SavedItemsAdapter.ItemViewHolder>() {

    private var listener: ItemActionListener? = null

    fun addItems(data: ArrayList<ListItem>) {
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    fun addItem(holder: ListItem) {
        items.add(holder)
        notifyDataSetChanged()
    }

    /**
     * position must be within 0 until the item count or removeAt throws. The full refresh after
     * removal rebinds every row, so the positions captured by click listeners match the shorter
     * list.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }


    fun replaceItem(holder: ListItem, index: Int) {
        items[index] = holder
        notifyItemChanged(index, holder)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getListener(): ItemActionListener? = listener

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.view.bind(items[position])
        // The listener field is read at tap time, so a listener set after binding still gets taps,
        // and taps are dropped while it is null.
        holder.view.setMLeftIconClickListener(object : ListItemView.OnLeftIconClickListener {
            override fun onLeftIconClick() {
                listener?.onItemClick(position)
            }
        })
    }


    /**
     * viewType is ignored: every row uses a ListItemView, whatever getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ListItemView(context))
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    @StabilityInferred(parameters = 0)
    class ItemViewHolder(itemView: ListItemView) : RecyclerView.ViewHolder(itemView) {
        init {
            view.isClickable = true
        }

        val view: ListItemView
            get() = itemView as ListItemView
    }

    interface ItemActionListener {
        fun onItemClick(position: Int)
    }
}
