package cardspresenter

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * Loads and deletes the bank cards the device keeps, own cards or relatives' cards.
 */
interface Presenter<V> : mvp.Presenter<V> {
    fun loadCards(ownsTheCard: Boolean)

    fun deleteCard(card: DebitCard, position: Int)
}
