/*
 * Binds a category to a reusable RecyclerView item view, stretching the item to its parent and
 * sending taps to the click callback with the bound category.
 */
package app.product.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.Category
import api.shop.ShopType
import app.ui.widgets.LayoutParamsFactory.matchParent

class CategoryViewHolder(
    private val productType: ShopType,
    private val ui: CategoryItemView,
    private val onCategoryClickListener: (Category) -> Unit
) : RecyclerView.ViewHolder(ui.root) {

    fun bind(category: Category) {
        ui.bind(
            isLoading = category.isLoading,
            iconUrl = category.icon,
            title = category.title,
            productType = productType
        )

        // Only FrameLayout or RecyclerView params are resized; params of any other type, or none,
        // are left alone. Reassigning layoutParams makes the view request a new layout.
        when (ui.root.layoutParams) {
            is FrameLayout.LayoutParams -> {
                val layoutParams = ui.root.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = matchParent()
                layoutParams.height = matchParent()
                ui.root.layoutParams = layoutParams
            }

            is RecyclerView.LayoutParams -> {
                val layoutParams: ViewGroup.MarginLayoutParams = ui.root.layoutParams as RecyclerView.LayoutParams
                layoutParams.width = matchParent()
                layoutParams.height = matchParent()
                ui.root.layoutParams = layoutParams
            }
        }

        // Replaced on every bind, so a recycled holder reports the category it currently shows.
        ui.onClickAction = {
            onCategoryClickListener(category)
        }

    }


}
