/*
 * Every card is bound as a SHOP-type product with null as the third argument. DIFF matches
 * products by id and rebinds a card only when the new product compares unequal with ==.
 */
package shopcommon

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ShopProductsItemView

/** The wish list: one product card per product; a tapped card goes to [onProductClick]. */
class WishListAdapter(private val onProductClick: (Product) -> Unit) :
    ListAdapter<Product, WishListAdapter.Holder>(DIFF) {

    class Holder(val view: ShopProductsItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ShopProductsItemView(parent.context, ShopType.SHOP).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = getItem(position)
        holder.view.bind(product, ShopType.SHOP, null)
        // The listener captures the product at this position and is replaced on each bind, so a
        // recycled card opens its current product.
        holder.view.setOnCardClickListener { onProductClick(product) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
        }
    }
}
