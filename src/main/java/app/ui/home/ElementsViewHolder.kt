/*
 * Binds a section's elements to an ElementsUi. The grid is visible only when a first element
 * exists, and it gets fresh match-parent params with a 24dp top margin on each bind. It then
 * receives the whole element list, from which ElementsView shows two or four items.
 */
package app.ui.home

import app.view.ext.setVisible
import android.view.ViewGroup
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import showcase.ListItems.Section.SectionData
import app.holder.BindingViewHolder

class ElementsViewHolder(
    bannersUi: ElementsUi
) : BindingViewHolder<ElementsUi>(bannersUi) {

    override fun bind(data: SectionData, position: Int) {
        setVisible(binding.root, data.elements?.firstOrNull() != null)
        binding.root.layoutParams = ViewGroup.MarginLayoutParams(LayoutSizes.matchParent(), LayoutSizes.wrapContent()).apply {
            topMargin = (24 * binding.root.context.resources.displayMetrics.density).toInt()
        }
        // A null list skips showElements and leaves the previous images in place, but the
        // setVisible call above has already hidden the root.
        data.elements?.let {
            binding.showElements(it)
        }
    }
}
