/*
 * List holder that sizes the category strip for each item, then passes any categories to the view.
 * The row gets zero height when there are no categories and wraps its content otherwise.
 */
package app.product.adapter

import app.holder.BindingViewHolder
import app.profit.view.dpToPx
import splitties.views.dsl.core.matchParent as matchParentSize
import splitties.views.bottomPadding
import splitties.views.dsl.core.wrapContent as wrapContentSize
import showcase.ListItems
import androidx.recyclerview.widget.RecyclerView

class CategoryListPresenter(ui: CategoriesView):BindingViewHolder<CategoriesView>(ui) {
    override fun bind(data: ListItems.Section.SectionData, position: Int) {
        // This is true only when the list exists and its first element is non-null. A null or
        // empty list collapses the row to zero height and removes the 16dp padding.
        val hasCategories = data.categories?.firstOrNull() != null

        with(binding.root) {
            layoutParams = RecyclerView.LayoutParams(
                matchParentSize,
                if (hasCategories) wrapContentSize else 0
            ).apply {
                bottomPadding = if (hasCategories) dpToPx(binding.root.context, 16) else 0
            }
        }
        data.categories?.let {
            binding.showCategories(it)
        }
    }
}
