/*
 * Shows the rows of a store page from paged ShopPagingData, choosing a view type from the class of
 * each row's ShopItem model. Each view type maps to one view holder, whose view is built in code
 * with the adapter's shopType; product holders also get the click and count-change callbacks. When
 * binding, the row's model is cast to the class its holder expects.
 */
package app.product

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopType
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.ShopProductsItemView
import ir.mimelin.android.widget.StoreDetailView

/**
 * The store page: banner, store card, then its products, paged by StorePagePaging. A count change
 * on a product row goes to [onProductCountChange] (true to add one); a row tap to [onItemClick].
 */
class ShopProductsAdapter(
    private val shopType: ShopType,
    private val onProductCountChange: (Product, Boolean) -> Unit,
    private val onItemClick: (ShopItem) -> Unit,
) : PagingDataAdapter<ShopPagingData, RecyclerView.ViewHolder>(ShopRowDiffCallback) {

    /** The row at [position], or null while it is not loaded. */
    fun getItemAt(position: Int): ShopPagingData? =
        if (position in 0 until itemCount) getItem(position) else null

    /**
     * A row that is not loaded yet has a null model and, like any unmatched model, gets the SPACE
     * type; StoreItem and StoreSummaryItem share one type, so a single holder shows both.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)?.itemModels) {
        is ShopItem.UrlItem -> BANNER
        is ShopItem.StoreItem, is ShopItem.StoreSummaryItem -> STORE
        is ShopItem.TitleItem -> TITLE
        is ShopItem.ProductItem -> PRODUCT
        is ShopItem.EmptyStateItem -> EMPTY
        else -> SPACE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // SPACE and any other value fall to a NoOpViewHolder over a plain View, which
        // onBindViewHolder never binds.
        return when (viewType) {
            // The banner view is a ConstraintLayout holding a shimmer frame that wraps one
            // ImageView.
            BANNER -> ProductBannerViewHolder(
                ConstraintLayout(context).apply {
                    addView(ShimmerFrameLayout(context).apply { addView(ImageView(context)) })
                },
                shopType
            )
            STORE -> StoreViewHolder(StoreDetailView(context, shopType))
            TITLE -> TextViewHolder(TextView(context))
            PRODUCT -> ProductItemViewHolder(
                ShopProductsItemView(context, shopType),
                shopType,
                onItemClick,
                onProductCountChange
            )
            EMPTY -> EmptyStateViewHolder(EmptyStateView(context))
            else -> NoOpViewHolder(android.view.View(context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)?.itemModels
        // With as?, a model of another class reaches the holder as null instead of raising
        // ClassCastException; StoreViewHolder takes the model as it is and checks its class
        // itself.
        when (holder) {
            is ProductBannerViewHolder -> holder.bind(item as? ShopItem.UrlItem, position)
            is StoreViewHolder -> holder.bind(item)
            is TextViewHolder -> holder.bind(item as? ShopItem.TitleItem, position)
            is ProductItemViewHolder -> holder.bind(item as? ShopItem.ProductItem, position)
            is EmptyStateViewHolder -> holder.bind(item as? ShopItem.EmptyStateItem, position)
        }
    }

    /** The store card at the top of the page. */
    private class StoreViewHolder(private val view: StoreDetailView) : RecyclerView.ViewHolder(view) {
        fun bind(item: ShopItem?) {
            // The view is created without a parent, so it gets RecyclerView layout params here:
            // full width and its own height.
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Any other model returns before setData, so the view keeps whatever store it showed
            // last.
            val store = when (item) {
                is ShopItem.StoreItem -> item.store
                is ShopItem.StoreSummaryItem -> item.store
                else -> return
            }
            // Both store models carry a store field, which is shown with its persianCategory in
            // the Store detail layout.
            view.setData(store, store.persianCategory, StoreDetailView.DetailType.Store)
        }
    }

    /**
     * These view type numbers are returned by getItemViewType and read back by onCreateViewHolder,
     * so each must be distinct; 2 and 3 are not used.
     */
    private companion object {
        const val BANNER = 0
        const val STORE = 1
        const val TITLE = 4
        const val PRODUCT = 5
        const val SPACE = 6
        const val EMPTY = 7
    }
}
