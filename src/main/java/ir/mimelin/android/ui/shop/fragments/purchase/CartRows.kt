/*
 * Builds and shows the rows shared by the all-carts screen and the single-cart screen. toCartRows
 * flattens a CartResponse into a title row per cart, each followed by its product rows, optionally
 * for one cart only. CartRowsAdapter draws those two kinds of row with views built in code and
 * reports taps through its two callbacks. cartButton makes the bottom button that
 * StoreCartFragment adds.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.CartResponse
import app.product.ShopItemDiffCallback
import app.product.ShopListItem
import app.view.ext.PriceFormatter
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product

/**
 * The rows of a cart list: for each shop cart its title row, then one row per product with its
 * count, its price for that count and add/remove buttons.
 */
internal fun CartResponse?.toCartRows(onlyCartId: String? = null): List<ShopListItem> {
    // Counts in the response's items list take priority over a product's own selectedCount.
    val counts = this?.data?.items.orEmpty()
    // A null response or null carts give an empty list. Example: carts A with products p1 and p2,
    // and B with p3, give [A, p1, p2, B, p3]; with onlyCartId set to B's id the result is [B, p3].
    return this?.data?.carts.orEmpty()
        .filter { onlyCartId == null || it.cartId == onlyCartId }
        .flatMap { cart ->
            listOf<ShopListItem>(ShopListItem.PreInvoiceListItem(cart)) + cart.items.orEmpty().map { product ->
                val count = counts.firstOrNull { it.productId == product.id }?.count ?: product.selectedCount
                // Example: if items holds productId p1 with count 3, p1 gets 3 even when its
                // selectedCount is 1. A product missing from items keeps its selectedCount. If an
                // id repeats, the first match is used.
                ShopListItem.ProductListItem(ShopListItem.CartLine(product.id, product, count))
            }
        }
}

/** Shows cart rows; [onCartClick] gets a tapped cart, [onCountChange] a product and true to add one. */
internal class CartRowsAdapter(
    private val onCartClick: (Cart) -> Unit,
    private val onCountChange: (Product, Boolean) -> Unit,
) : ListAdapter<ShopListItem, RecyclerView.ViewHolder>(ShopItemDiffCallback) {

    /**
     * 0 marks a cart title row and 1 a product row; onCreateViewHolder relies on these two values.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ShopListItem.PreInvoiceListItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Holders keep no fields, so onBindViewHolder finds the child views by casting and by
        // index.
        val view = if (viewType == 0) rowText(parent.context, 16f) else productRow(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch, so any other ShopListItem kind binds nothing.
        when (val item = getItem(position)) {
            is ShopListItem.PreInvoiceListItem -> (holder.itemView as TextView).apply {
                // A cart without a shop title shows the generic cart string.
                text = item.cart.shopTitle ?: context.getString(R.string.cart)
                setOnClickListener { onCartClick(item.cart) }
            }
            is ShopListItem.ProductListItem -> (holder.itemView as LinearLayout).apply {
                // Child indexes follow the order productRow adds views: 0 title, 1 minus, 2 count,
                // 3 plus, 4 line price. Changing that order breaks these casts. Example: a
                // discountedPrice of 50000 with count 3 shows 150000 before formatting, and a null
                // price shows 0.
                val line = item.productItem
                (getChildAt(0) as TextView).text = line.product.title
                (getChildAt(2) as TextView).text = line.count.toString()
                // discountedPrice is in toman, as the product page shows it.
                (getChildAt(4) as TextView).text = PriceFormatter.format(
                    (line.product.discountedPrice ?: 0L) * line.count) + " " + context.getString(R.string.toman)
                // Listeners are set again on every bind, so a recycled row reports the product it
                // now shows, not an earlier one.
                getChildAt(1).setOnClickListener { onCountChange(line.product, false) }
                getChildAt(3).setOnClickListener { onCountChange(line.product, true) }
            }
        }
    }

    private fun rowText(context: Context, size: Float) = TextView(context).apply {
        // 16 dp in pixels by screen density, for example 32 px at a density of 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    private fun productRow(context: Context) = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives the title whatever space the buttons, count and price leave.
        addView(rowText(context, 14f), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // Both the TextView minimum and the View minimum are zeroed, so a one-character button is
        // not widened.
        addView(Button(context).apply { text = "-"; minWidth = 0; minimumWidth = 0 })
        addView(rowText(context, 14f))
        addView(Button(context).apply { text = "+"; minWidth = 0; minimumWidth = 0 })
        addView(rowText(context, 14f))
    }
}

/** A full-width button at the bottom of a cart screen. */
internal fun cartButton(context: Context, text: String, onClick: () -> Unit): View =
    Button(context).apply {
        // this.text is needed because the parameter named text shadows the Button's property
        // inside apply.
        this.text = text
        setOnClickListener { onClick() }
    }
