/*
 * Binds an empty-state row. The view is placed centred in a FrameLayout slot 80 dp below the top,
 * shows the item's logo when an item is given, and always shows a fixed description.
 */
package app.product

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.mimelin.android.widget.EmptyStateView

internal class EmptyStateViewHolder(val mItem: EmptyStateView) :
    ShopViewHolder<ShopItem.EmptyStateItem>(mItem) {

    override fun bind(item: ShopItem.EmptyStateItem?, position: Int) {
        mItem.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (mItem.layoutParams as FrameLayout.LayoutParams).let {
            // Converts 80 dp to pixels, so at density 2.0 the margin is 160 px.
            it.topMargin = (80 * mItem.context.resources.displayMetrics.density).toInt()
            it.gravity = Gravity.CENTER
            mItem.layoutParams = it
        }
        item?.let { mItem.setLogo(it.drawableRes) }
        mItem.setDescription("محصولی یافت نشد!")
    }
}
