package addcardpresenter

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * Saves and deletes the bank cards the device keeps.
 */
interface Presenter<V> : mvp.Presenter<V> {
    /** Tells the view the holder name to offer for the user's own card. */
    fun loadData()

    /** Stores [card]; an edited card keeps its id, a new one gets one. */
    fun saveCard(card: DebitCard, isEdit: Boolean)

    fun deleteCard(card: DebitCard?)
}
