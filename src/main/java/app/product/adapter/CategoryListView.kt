/*
 * Horizontal, right-to-left RecyclerView strip of category cells. showCategories hides the strip
 * for an empty list and otherwise hands the list to the adapter, which reports clicks through the
 * callback.
 */
package app.product.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import api.shop.Category
import api.shop.ShopType
import app.view.ext.setVisible
import splitties.dimensions.dip
import splitties.views.dsl.recyclerview.recyclerView

internal class CategoryListView(
    override val ctx: Context,
    productType: ShopType,
    private var onCategoryClickListener: (category: Category) -> Unit
) : CategoriesView {

    /**
     * This is initialized before root, so the adapter already exists when the recyclerView block
     * below assigns it.
     */
    private val adapter = CategoryAdapter(
            productType,
            getCategoryClickListener()
    )

    override val root = recyclerView {
        // With clipToPadding off, items scroll into the 8dp side padding instead of being cut off
        // at its edge.
        clipToPadding = false
        setPadding(dip(8), paddingTop, dip(8), paddingBottom)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        layoutManager = LinearLayoutManager(
            null,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        adapter = this@CategoryListView.adapter
    }

    fun getCategoryClickListener() = onCategoryClickListener

    override fun showCategories(categories: List<Category>) {
        root.setVisible(categories.isNotEmpty())
        // Returning early keeps the adapter's previous items while the strip is hidden.
        if (categories.isEmpty()) return
        adapter.setCategories(categories)
    }

}
