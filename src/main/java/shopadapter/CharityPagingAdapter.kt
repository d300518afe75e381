/*
 * Rows are built in code with no layout file and are filled according to the item's type. Store
 * rows show the title, description and icon. Product rows show the title, the discounted price
 * with the toman label, and the icon or first image. Any other item type collapses its row to
 * GONE. DIFF matches stores by shopId and products by id, so a paging update rebinds only rows
 * whose data changed.
 */
package shopadapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import app.view.ext.loadRoundedImage
import ir.mimelin.android.R
import ui.titledview.ListItem

/**
 * A paged list of stores (charities) and products, one row each: the logo or image, the title,
 * and the description or price. A tap on a row goes to onItemClick.
 */
class CharityPagingAdapter(private val onItemClick: (ListItem) -> Unit) :
    PagingDataAdapter<ListItem, CharityPagingAdapter.RowHolder>(DIFF) {

    class RowHolder(val root: LinearLayout, val image: ImageView, val title: TextView, val subtitle: TextView) :
        RecyclerView.ViewHolder(root)

    /**
     * Null items, which are paging placeholders, report EmptyItem's view type. One row layout
     * serves every type, so the type only separates the recycling pools.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: ListItem.EmptyItem.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        // Sizes are scaled by screen density. For example, at density 2.0 the padding is 32px and
        // the image is 112px square.
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val image = ImageView(context)
        val title = TextView(context).apply { textSize = 15f }
        val subtitle = TextView(context).apply {
            textSize = 13f
            maxLines = 2
        }
        val root = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER_VERTICAL
            // Vertical padding is half the horizontal padding: 16dp at the sides, and 8dp above
            // and below.
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(image, LinearLayout.LayoutParams((56 * density).toInt(), (56 * density).toInt()))
            // The text column has width 0 and weight 1, so it fills the space left after the image
            // and starts 16dp after it.
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(title)
                addView(subtitle)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        }
        return RowHolder(root, image, title, subtitle)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A null placeholder returns early, so the holder keeps whatever it last showed.
        val item = getItem(position) ?: return
        // Visibility is reset first because a recycled row may have been set to GONE by an earlier
        // item of another type.
        holder.root.visibility = View.VISIBLE
        when (item) {
            is ListItem.StoreItem -> {
                holder.title.text = item.store.title.orEmpty()
                holder.subtitle.text = item.store.description.orEmpty()
                holder.image.loadRoundedImage(item.store.icon, R.drawable.img_placeholder)
            }
            is ListItem.ProductItem -> {
                holder.title.text = item.product.title.orEmpty()
                // With no discounted price, the subtitle is empty.
                holder.subtitle.text = item.product.discountedPrice?.let { PriceFormatter.format(it) + " " + holder.subtitle.context.getString(R.string.toman) }.orEmpty() // toman, as on its page
                // Falls back to the first gallery image when the product has no icon.
                holder.image.loadRoundedImage(item.product.icon ?: item.product.images.firstOrNull(), R.drawable.img_placeholder)
            }
            else -> holder.root.visibility = View.GONE
        }
        // The listener is set on every bind with the bound item, so a recycled row reports its
        // current item.
        holder.root.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
                // Mixed or unknown types count as the same only when they are the identical
                // instance.
                oldItem is ListItem.StoreItem && newItem is ListItem.StoreItem -> oldItem.store.shopId == newItem.store.shopId
                oldItem is ListItem.ProductItem && newItem is ListItem.ProductItem -> oldItem.product.id == newItem.product.id
                else -> oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
                // Compares the whole store or product with ==, so a change in any compared field
                // rebinds the row.
                oldItem is ListItem.StoreItem && newItem is ListItem.StoreItem -> oldItem.store == newItem.store
                oldItem is ListItem.ProductItem && newItem is ListItem.ProductItem -> oldItem.product == newItem.product
                else -> oldItem === newItem
            }
        }
    }
}
