/*
 * RecyclerView adapter that keeps its own copy of the category list and binds each position's
 * category to a holder. Every holder is built with a fresh category item view and receives the
 * same shop type and click callback that were given to the adapter.
 */
package app.product.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.shop.Category
import api.shop.ShopType

internal class CategoryAdapter(
    val productType: ShopType,
    val onCategoryClickListener: (category: Category) -> Unit
) :
        RecyclerView.Adapter<CategoryViewHolder>() {

    private val categories: ArrayList<Category> = ArrayList()

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(
            productType,
            parent.context.createCategoryItemView(),
            onCategoryClickListener
    )

    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(categories: List<Category>) {
        // Clearing and then refilling the adapter's own list means later changes to the caller's
        // list are not seen. No diff is computed, so the whole list is redrawn.
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        categories[position].let(holder::bind)
    }
}
