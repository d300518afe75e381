/*
 * Holds one StoreItemUi and gives its root to RecyclerView. bind passes the store's title and
 * icon, along with the adapter's divider flags and click action, on to that UI.
 */
package shop.stores

import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Store

class StoreViewHolder(
    val mItemUi: StoreItemUi,
) : RecyclerView.ViewHolder(mItemUi.root) {

    fun bind(
        store: Store,
        topDividerVisible: Boolean,
        bottomDividerVisible: Boolean,
        onItemClickListener: () -> Unit,
    ) = mItemUi.bind(
        title = store.title,
        icon = store.icon,
        topDividerVisible = topDividerVisible,
        bottomDividerVisible = bottomDividerVisible,
        onItemClickListener = onItemClickListener,
    )
}
