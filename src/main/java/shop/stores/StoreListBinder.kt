/*
 * Binds one section of a list page to a StoreListUi. When the section has no first item, the row
 * collapses to zero height with no margin. Otherwise it gets a 16dp margin and receives the header
 * fields, with empty strings and false used for missing values, plus at most nine stores.
 */
package shop.stores

import android.widget.LinearLayout
import app.holder.BindingViewHolder
import showcase.ListItems
import splitties.views.dsl.core.margin
import app.profit.view.dpToPx as dp
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class StoreListBinder(ui: StoreListUi) : BindingViewHolder<StoreListUi>(ui) {

    override fun bind(data: ListItems.Section.SectionData, position: Int) {
        val stores = data.items
        // A null list, an empty list and a list whose first element is null all count as empty.
        val hasVisibleContent = stores?.firstOrNull() != null

        binding.root.layoutParams = LinearLayout.LayoutParams(
            matchParent,
            if (hasVisibleContent) wrapContent else 0
        ).apply {
            margin = if (hasVisibleContent) binding.root.context.dp(16) else 0
        }

        if (stores != null) {
            binding.showStores(
                title = data.header?.title ?: "",
                primaryColor = data.header?.primaryColor,
                primaryDarkColor = data.header?.primaryDarkColor,
                hasMore = data.hasMore ?: false,
                query = data.query ?: "",
                // show maximum 9 items
                stores = stores.filterIndexed { index, _ -> index < 9 },
            )
        }
    }

}
