/*
 * Base shop row holder; bind receives a nullable item of its kind.
 */
package app.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ShopViewHolder<in T : ShopItem>(view: View) :
    RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T?, position: Int)
}
