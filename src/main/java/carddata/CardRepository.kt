/*
 * Abstracts the saved-card store, which CardLocalDataSource backs with SQLite; the vararg methods
 * accept zero or more cards in one call.
 */
package carddata

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The bank cards the user saved on this device.
 */
interface CardRepository {
    fun getDebitCards(): MutableList<DebitCard>
    fun getDebitCardsByOwnership(ownsTheCard: Boolean): MutableList<DebitCard>
    fun insertDebitCards(vararg card: DebitCard)
    fun deleteDebitCard(card: DebitCard)
    fun deleteDebitCardId(id: String)
    fun deleteDebitCards(vararg card: DebitCard)
    fun clearDebitCards()
}
