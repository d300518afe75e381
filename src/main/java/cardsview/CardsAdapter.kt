/*
 * Shows the cards list it was given and keeps that list and the RecyclerView in step: each mutator
 * changes the list, then sends the matching notify call. The adapter holds the caller's list
 * itself, so changing it from outside without a notify leaves the rows out of date.
 */
package cardsview

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.ext.PriceFormatter
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import uc.RowDebitcardBinding

/**
 * The bank-card rows (layout row_debitcard): the bank's icon and name, the grouped card number
 * and the holder's name.
 */
class CardsAdapter(val cards: ArrayList<DebitCard>, private val activity: Activity) :
    RecyclerView.Adapter<CardsAdapter.CardHolder>() {

    class CardHolder(val binding: RowDebitcardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(RowDebitcardBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        /**
         * persianName is preferred; when it is null the raw bankName is shown, or blank text if
         * that is null too.
         */
        holder.binding.tvBankName.text = card.persianName ?: card.bankName.orEmpty()
        holder.binding.tvCardNumber.text = PriceFormatter.formatCardNumber(card.cardNumber)
        holder.binding.tvOwnerName.text = card.ownerName.orEmpty()
        val icon = DebitCard.bankIconResource(card.bankName)
        /**
         * Clears the image when no icon is known, so a recycled holder never keeps the previous
         * card's logo.
         */
        if (icon != null) holder.binding.ivBankLogo.setImageResource(icon) else holder.binding.ivBankLogo.setImageDrawable(null)
    }

    override fun getItemCount(): Int = cards.size

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    fun getCard(position: Int): DebitCard? = cards.getOrNull(position)

    fun clear() {
        cards.clear()
        notifyDataSetChanged()
    }

    fun addAll(items: List<DebitCard>) {
        cards.addAll(items)
        notifyDataSetChanged()
    }

    fun addCard(card: DebitCard) {
        cards.add(card)
        // The card is appended, so after add its index is size - 1.
        notifyItemInserted(cards.size - 1)
    }

    fun updateCard(card: DebitCard, position: Int) {
        // Out-of-range positions are ignored: position 3 on a three-card list changes nothing.
        if (position !in cards.indices) return
        cards[position] = card
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        // Same bounds check as updateCard, so an out-of-range position removes nothing and sends
        // no notify.
        if (position !in cards.indices) return
        cards.removeAt(position)
        notifyItemRemoved(position)
    }
}
