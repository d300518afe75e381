/*
 * Lists CartTransactionsItem rows, each shown through an InfoSheetView created per holder.
 * setItems copies the given list into the adapter's own list and redraws all rows. Each bind fills
 * the view, gives it full width with side and top margins, and hands itemClickListener to the
 * view's setOnTextChanged.
 */
package app.product

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.CartTransactionsItem
import app.ui.widget.InfoSheetView
import app.ui.widget.createInfoSheetView
import app.profit.view.dpToPx

class SimpleItemAdapter(
    val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<SimpleItemAdapter.SimpleItemViewHolder>() {

    private val items = ArrayList<CartTransactionsItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CartTransactionsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SimpleItemViewHolder, position: Int) {
        val transaction = items[position]
        holder.bind(transaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleItemViewHolder {
        val binding = parent.context.createInfoSheetView()
        return SimpleItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class SimpleItemViewHolder(private val binding: InfoSheetView) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(transaction: CartTransactionsItem) {
            binding.bind(transaction)

            binding.root.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are dpToPx of 16 on the left, top and right with no bottom margin,
                    // so rows are separated only by the top margin of the next row.
                    setMargins(
                        dpToPx(context, 16), dpToPx(context, 16),
                        dpToPx(context, 16), 0
                    )
                }
            }
            // Registered anew on every bind, recycled views included.
            binding.setOnTextChanged(itemClickListener)
        }
    }
}
