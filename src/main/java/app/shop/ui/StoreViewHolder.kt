package app.shop.ui

import androidx.recyclerview.widget.RecyclerView

/** A store cell of [StoreAdapter]: one shop card. */
class StoreViewHolder(private val card: ShopCardView) : RecyclerView.ViewHolder(card.root) {
    /** Shows the store; a tap gives its [id] to [onClick]. */
    fun bind(title: String, icon: String, id: String, onClick: (String) -> Unit) =
        card.bind(title, icon, id, onClick)
}
