/*
 * Binds a section's first element to a BannerUi and sizes its row. A row with no element collapses
 * to zero height with zero margins. Otherwise it wraps its content with a margin of 16dp converted
 * to pixels, so density 2.0 gives 32 px.
 */
package app.ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import api.shop.ShopType
import showcase.ListItems.Section.SectionData
import app.holder.BindingViewHolder

class BannerViewHolder(
    bannerUi: BannerUi,
    private val productType: ShopType
) : BindingViewHolder<BannerUi>(bannerUi) {

    override fun bind(data: SectionData, position: Int) {
        val hasBannerElement = data.elements?.firstOrNull() != null
        val m = if (hasBannerElement) {
            (16 * binding.root.context.resources.displayMetrics.density).toInt()
        } else {
            0
        }
        binding.root.apply {
            layoutParams = ConstraintLayout.LayoutParams(
                LayoutSizes.matchParent(),
                if (hasBannerElement) LayoutSizes.wrapContent() else 0
            ).apply {
                // For BRAND shops, position 0 has no top margin. BRAND rows never get side
                // margins, so they span the full width, while other shop types get m on both
                // sides.
                if (productType == ShopType.BRAND && position == 0) {
                    topMargin = 0
                    bottomMargin = m
                } else {
                    LayoutSizes.setVerticalMargins(this, m)
                }
                if (productType != ShopType.BRAND) {
                    leftMargin = m
                    rightMargin = m
                } else {
                    leftMargin = 0
                    rightMargin = 0
                }
            }
        }
        // The element's own isLoading flag and its image URL, or an empty string, are passed along
        // with the element for click handling.
        data.elements?.firstOrNull()?.let { banner ->
            binding.showBanner(banner.isLoading, banner.image?.url.orEmpty(), banner)
        }
    }
}
