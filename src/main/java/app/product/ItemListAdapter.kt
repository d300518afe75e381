/*
 * Shows a list of ShowcaseItem rows in a RecyclerView, each drawn by a ProductItemView made in
 * onCreateViewHolder. setItems replaces the whole list and redraws every row. onBindViewHolder
 * passes each item with its 1-based position to the holder. The holder binds the view, alternates
 * its layout direction, and gives it a fixed height with margins. On a click it forwards the
 * item's link, when there is one, to itemClickListener.
 */
package app.product

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShowcaseItem
import app.ui.widget.ProductItemView
import app.ui.widget.createProductItemView
import app.ui.widgets.LayoutParamsFactory as LayoutSizes

class ItemListAdapter(
    val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    private var items = ArrayList<ShowcaseItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<ShowcaseItem>) {
        this.items.clear()
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val product = items[position]
        // Position is made 1-based here, so index 0 becomes 1 and is laid out RTL, while index 1
        // becomes 2 and is laid out LTR.
        holder.bind(product, position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = createProductItemView(parent.context)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(
        private val binding: ProductItemView
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: ShowcaseItem, position: Int) {
            binding.bind(product, position)

            binding.root.apply {
                setOnClickListener { handleClick(product, this@ItemListAdapter, it) }
                // Every other item is laid out in the opposite direction
                layoutDirection = if (position % 2 == 0) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL

                // Height is 136dp converted to pixels and truncated; at density 2.625 that is
                // 357.0, so 357 px.
                val params = FrameLayout.LayoutParams(
                    LayoutSizes.matchParent(),
                    (136 * context.resources.displayMetrics.density).toInt()
                )

                val density = context.resources.displayMetrics.density
                // Left, top and right margins are 12dp and there is no bottom margin; at density
                // 2.625 each is 31.5, truncated to 31 px.
                params.setMargins(
                    (12 * density).toInt(),
                    (12 * density).toInt(),
                    (12 * density).toInt(),
                    0
                )

                layoutParams = params
            }
        }

        private fun handleClick(product: ShowcaseItem, adapter: ItemListAdapter, it: View) {
            // An item with a null link does nothing on click.
            product.link?.let { link ->
                adapter.itemClickListener(link)
            }
        }
    }
}
