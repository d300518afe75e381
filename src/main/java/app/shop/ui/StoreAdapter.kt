/*
 * Shows stores in a RecyclerView, each as a ShopCardView inside StoreViewHolder; setStores copies
 * the given list and redraws every row.
 */
package app.shop.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Store

class StoreAdapter(
    private val onClickListener: (Store) -> Unit
) : RecyclerView.Adapter<StoreViewHolder>() {

    private val stores = ArrayList<Store>()

    @SuppressLint("NotifyDataSetChanged")
    fun setStores(list: List<Store>) {
        stores.clear()
        stores.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent.context.createShopCardView())
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // A null title, icon or shopId is passed to the card as an empty string.
        holder.bind(
            stores[position].title ?: "",
            stores[position].icon ?: "",
            stores[position].shopId ?: ""
        ) { shopId ->
            stores.find { (it.shopId ?: "") == shopId }?.let(onClickListener)
        }
    }

    override fun getItemCount(): Int = stores.size
}
