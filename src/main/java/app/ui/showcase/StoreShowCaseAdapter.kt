/*
 * Shows paged StoreListItem entries in one of two row views, chosen once from storeType rather
 * than per item. onCreateViewHolder picks the holder class, and onBindViewHolder unwraps each
 * entry to a Store via store() and passes position flags. Each holder either shows a shimmer
 * placeholder for a loading Store or fills in title, icon and click handler. It then resets layout
 * params and visibility on every bind, because holders are recycled. Clicks on every row reach the
 * single onItemClick lambda given to the adapter.
 */
package app.ui.showcase

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.StoreListItem
import app.ui.widgets.LayoutParamsFactory
import app.profit.view.dpToPx
import app.view.ext.hideView
import app.view.ext.loadImageWithRadiusDefault
import app.view.ext.setCardBackground as setCardBackgroundDefault
import app.ui.widgets.LayoutParamsFactory as LayoutSizes
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.StoreItemView
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.StoreShopItemView

/**
 * Every holder is built from storeType alone, so one adapter instance never mixes the two row
 * views.
 */
class StoreShowCaseAdapter(
    private val context: Context,
    private val onItemClick: (Store) -> Unit,
    val storeType: StoreType
) : PagingDataAdapter<StoreListItem, RecyclerView.ViewHolder>(StoreDiffCallbacks.getStoreDiffCallback()) {
    class ShopShowCaseViewHolder(mItemView: StoreShopItemView, private val onItemClick: (Store) -> Unit) :
        RecyclerView.ViewHolder(mItemView) {
        private val shopItemView = mItemView

        fun bind(item: Store?, isFirstItem: Boolean, isLastItem: Boolean) {
            // When getItem gives null (a paging placeholder) or store() gives null, bind returns
            // without touching the view, keeping whatever a previous bind left on it.
            item ?: return
            when (item.isLoading) {
                true -> {
                    with(shopItemView) {
                        shimmerFrameLayout.showShimmer(true)
                        // Blank spaces give the title measurable width, so its card background
                        // appears as a placeholder bar while shimmering.
                        tvTitle.text = "                      "
                        tvTitle.setCardBackgroundDefault()
                        imageView.setCardBackgroundDefault()
                        // Clears any image a recycled view still shows from an earlier store.
                        imageView.setImageDrawable(null)
                    }
                }
                else -> shopItemView.apply {
                    shimmerFrameLayout.hideShimmer()
                    // Removes the placeholder card backgrounds a previous loading bind may have
                    // set on this recycled view.
                    tvTitle.background = null
                    imageView.background = null
                    tvTitle.text = item.title
                    item.icon?.let {
                        imageView.loadImageWithRadiusDefault(
                            it,
                            context.dpToPx(4F)
                        )
                    }
                    // The listener captures this item, so a click reports the store bound here
                    // rather than one from an earlier bind.
                    setOnClickListener { view: View -> handleClick(this@ShopShowCaseViewHolder, item, view) }
                }
            }
            // Start margin is always 4, end margin is 16 at position 0 and 4 elsewhere.
            shopItemView.layoutParams = LayoutParamsFactory.create(
                width = LayoutParamsFactory.matchParent(),
                height = LayoutParamsFactory.wrapContent(),
                gravity = Gravity.CENTER,
                start = 4f,
                end = if (isFirstItem) 16f else 4f
            )

            // Visibility is set in both branches so a recycled view hidden for an earlier item
            // shows again.
            if (item.viewGone) shopItemView.hideView() else shopItemView.visibility = View.VISIBLE
        }

        companion object {
            /**
             * Lives in the companion, so the holder must be passed in to reach its onItemClick.
             */
            private fun handleClick(holder: ShopShowCaseViewHolder, store: Store, view: View) {
                holder.onItemClick(store)
            }
        }
    }

    class StoreItemViewHolder(mItemView: StoreItemView, private val onItemClick: (Store) -> Unit) :
        RecyclerView.ViewHolder(mItemView) {

        private val storeItemView = mItemView

        fun bind(item: Store?, isFirstItem: Boolean, position: Int, isLastItem: Boolean) {
            item ?: return
            when (item.isLoading) {
                true -> {
                    storeItemView.apply {
                        shimmerFrameLayout.showShimmer(true)
                        tvTitle.text = "                      "
                        tvTitle.setCardBackgroundDefault()
                        imageView.setCardBackgroundDefault()
                        imageView.setImageDrawable(null)
                    }
                }
                else -> storeItemView.apply {
                    shimmerFrameLayout.hideShimmer()
                    tvTitle.background = null
                    imageView.background = null
                    tvTitle.text = item.title
                    item.icon?.let {
                        imageView.loadImageWithRadiusDefault(
                            it,
                            context.dpToPx(4F)
                        )
                    }
                    setOnClickListener { view: View -> handleClick(this@StoreItemViewHolder, item, view) }
                }
            }

            // Margins alternate by parity: position 3 gets start 16 and end 8, position 4 gets
            // start 8 and end 16, each with top 24.
            storeItemView.layoutParams = LayoutParamsFactory.create(
                width = LayoutSizes.matchParent(),
                height = LayoutSizes.wrapContent(),
                gravity = Gravity.CENTER,
                start = if (position % 2 != 0) 16f else 8f,
                top = 24f,
                end = if (position % 2 != 0) 8f else 16f,
            )

            if (item.viewGone) storeItemView.hideView() else storeItemView.visibility = View.VISIBLE
        }

        companion object {
            private fun handleClick(holder: StoreItemViewHolder, store: Store, view: View) {
                holder.onItemClick(store)
            }
        }
    }

    /**
     * Public wrapper over getItem, which returns null for unloaded placeholders and notifies
     * Paging of the access, so calling it can trigger page loads.
     */
    fun itemAt(position: Int): StoreListItem? {
        return getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Exhaustive when over the enum needs no else; adding a StoreType value will not compile
        // until it gets a branch here.
        val viewHolder = when (storeType) {
            StoreType.SHOWCASESTORE -> {
                ShopShowCaseViewHolder(StoreShopItemView(context), onItemClick)
            }
            StoreType.STORE -> {
                StoreItemViewHolder(StoreItemView(context), onItemClick)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder matches at most one of the two type checks, so exactly one bind runs for
        // holders this adapter creates.
        if (holder is ShopShowCaseViewHolder) {
            val item = getItem(position)
            holder.bind(
                item = item?.store(),
                isFirstItem = (position == 0),
                isLastItem = (position == itemCount - 1)
            )
        }

        if (holder is StoreItemViewHolder) {
            val item = getItem(position)
            holder.bind(
                item = item?.store(),
                position = position,
                isFirstItem = (position == 0),
                isLastItem = (position == itemCount - 1)
            )
        }
    }
}
