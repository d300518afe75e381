/*
 * Holds space rows, whose view needs no data, so bind does nothing.
 */
package app.product

import android.view.View

internal class NoOpViewHolder(view: View) : ShopViewHolder<ShopItem.SpaceItem>(view) {
    override fun bind(item: ShopItem.SpaceItem?, position: Int) = Unit
}
