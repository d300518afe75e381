/*
 * Binds a section into a holder backed by a CharityView. Each bind makes the root full width and
 * wrap-content height, with 16dp start and end margins. It then shows the section's categories
 * under the institute's name, or under the charity_institute string when there is no name.
 */
package app.charity

import android.widget.LinearLayout
import app.holder.BindingViewHolder
import app.profit.view.dpToPx
import app.ui.widgets.LayoutParamsFactory.matchParent
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.startMargin
import app.ui.widgets.LayoutParamsFactory.wrapContent
import showcase.ListItems.Section.SectionData
import ir.mimelin.android.R

class CharityHolder(
    ui: CharityView,
) : BindingViewHolder<CharityView>(ui) {


    override fun bind(data: SectionData, position: Int) {
        binding.root.run {
            // This cast relies on the root carrying LinearLayout params, which
            // CharityCategoriesView sets when it builds root.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                width = matchParent()
                height = wrapContent()

                startMargin = dpToPx(binding.ctx, 16)
                endMargin = dpToPx(binding.root.context, 16)
            }
        }
        // When categories is null, nothing is shown and the view keeps whatever an earlier bind
        // put there.
        data.categories?.let { categories ->
            binding.showCategories(
                categories,
                data.institute?.name
                    ?: binding.ctx.getString(R.string.charity_institute)
            )
        }
    }
}
