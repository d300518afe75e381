package app.shop.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.titledview.ListItem

/**
 * Shows one item in the given row view [ui]; a tap on the row reports the item to
 * [onItemClickListener]. [submit] replaces the item.
 */
open class ItemAdapter<T : ListItem, UI : ItemDelegate<T>>(
    private val ui: UI,
    private val onItemClickListener: (ListItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var item: T? = null

    fun submit(item: T?) {
        this.item = item
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (item == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ui.root) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = item ?: return
        ui.bind(current)
        ui.root.setOnClickListener { onItemClickListener(current) }
    }
}
