/*
 * Shows a list of items as padded single TextViews, one per item. Callers give the text and tap
 * functions once, then replace the whole list through setItems. Each bind reads the item at its
 * position and ties that row's tap to that item.
 */
package ir.mimelin.android.ui.vitrin.flight

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one-line rows, each showing text(item); a tap on a row goes to onClick.
 */
class TextRowAdapter<T>(
    private val text: (T) -> String,
    private val onClick: (T) -> Unit,
) : RecyclerView.Adapter<TextRowAdapter.Holder>() {

    private val items = ArrayList<T>()

    /**
     * Copies newItems into its own list, so later changes to the caller's list show only after
     * another setItems. Every row is redrawn, whatever changed.
     */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return Holder(TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            textSize = 15f
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = text(item)
        holder.text.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
}
