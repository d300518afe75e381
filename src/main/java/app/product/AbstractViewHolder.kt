/*
 * Base RecyclerView holder that keeps its item view and leaves rendering one ShopItemType value to
 * bind.
 */
package app.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewHolder<DATA : ShopItemType, UI : View?>(val viewItem: View) : RecyclerView.ViewHolder(viewItem) {
    abstract fun bind(data: DATA)
}
