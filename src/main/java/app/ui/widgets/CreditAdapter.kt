/*
 * Shows preset amounts as bordered cells built in code, with the selection kept in each
 * CreditItem's isSelected flag. selectItem and clearSelection rewrite those flags and then redraw
 * every cell, and each bind picks the border colour from the flag. A tap does not change the flags
 * itself: it only reports the cell's current position to the listener with changedByUserHand true,
 * and the cell's border turns primary only after selectItem is called for it.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import models.CreditItem

/**
 * The preset amounts of the add-credit sheet: one cell per [CreditItem], at most one selected.
 * A tap selects the cell and reports it to the listener.
 */
class CreditAdapter(items: List<CreditItem>, private val context: Context) :
    RecyclerView.Adapter<CreditAdapter.CreditViewHolder>() {

    /**
     * toMutableList copies the given list, so the clear and addAll in setItems change only this
     * adapter's list, not the caller's.
     */
    private val items: MutableList<CreditItem> = items.toMutableList()

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int, changedByUserHand: Boolean)
    }

    private var listener: OnItemSelectedListener? = null

    fun setListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun getItems(): List<CreditItem> = items

    /** Replaces the cells (the charge-code prices of another operator). */
    fun setItems(newItems: List<CreditItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    /** The selected cell, or null when none is. */
    val selectedItem: CreditItem? get() = items.firstOrNull { it.isSelected }

    /** Marks the item at [pos] as the only selected one. */
    fun selectItem(pos: Int) {
        // Each flag becomes index == pos. For example, pos 2 among four items leaves only the
        // third selected, and a pos outside the list, such as -1, leaves none selected.
        items.forEachIndexed { index, item -> item.isSelected = index == pos }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditViewHolder {
        // Sizes are given in dp and scaled by density: at density 2.0 the 8dp padding is 16px and
        // the 4dp margin is 8px.
        val density = context.resources.displayMetrics.density
        val cell = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val padding = (8 * density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val margin = (4 * density).toInt()
                setMargins(margin, margin, margin, margin)
            }
        }
        val title = TextView(parent.context).apply { textSize = 10f; gravity = Gravity.CENTER }
        val value = TextView(parent.context).apply { textSize = 16f; gravity = Gravity.CENTER }
        cell.addView(title)
        cell.addView(value)
        return CreditViewHolder(cell, title, value)
    }

    override fun onBindViewHolder(holder: CreditViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = item.value
        holder.itemView.background = GradientDrawable().apply {
            cornerRadius = 8 * context.resources.displayMetrics.density
            // The stroke width is the density truncated and kept at least 1px, so density 1.5
            // gives 1px and density 3.0 gives 3px.
            setStroke(
                (context.resources.displayMetrics.density).toInt().coerceAtLeast(1),
                ContextCompat.getColor(context, if (item.isSelected) R.color.PrimaryDefault else R.color.SecondaryLightDefault)
            )
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind time, because rows may
            // have moved since then. It is NO_POSITION while the holder is being removed, and such
            // taps are dropped.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener?.onItemSelected(pos, true)
        }
    }

    override fun getItemCount(): Int = items.size

    class CreditViewHolder(cell: LinearLayout, val title: TextView, val value: TextView) : RecyclerView.ViewHolder(cell)
}
