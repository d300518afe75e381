/*
 * Feeds stores into a RecyclerView. Each row is built by createStoreItemView with the adapter's
 * shop type and bound through StoreViewHolder. replaceStores swaps the whole list and redraws
 * every row.
 */
package shop.stores

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.shop.ShopType
import ir.mimelin.android.data.model.api.shop.Store

class StoreAdapter(
    private val productType: ShopType,
    private val onStoreClickListener: (Store) -> Unit,
) : RecyclerView.Adapter<StoreViewHolder>() {

    private val stores = arrayListOf<Store>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceStores(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val itemUi = parent.context.createStoreItemView(productType)
        return StoreViewHolder(mItemUi = itemUi)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        // False only for positions 2, 5, 8 and so on, which is the last cell of each row in a
        // three-column grid.
        val topDividerVisible = (position + 1) % 3 != 0
        // True for every row except the last one: with 7 items lastIndex is 6, 6 mod 3 is 0, and
        // the limit is 6, so positions 0 to 5 get the divider.
        val bottomDividerVisible = position < stores.lastIndex - stores.lastIndex.mod(3)
        holder.bind(
            store = store,
            topDividerVisible = topDividerVisible,
            bottomDividerVisible = bottomDividerVisible,
        ) {
            onStoreClickListener(stores[position])
        }
    }

    override fun getItemCount(): Int = stores.size
}
