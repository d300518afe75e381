package addcard

import app.payment2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The add/edit-card screen as its presenter drives it.
 */
interface AddCardView : PaymentView {
    fun onDataLoaded()

    /** The signed-in user's full name, offered as the holder of the user's own card. */
    fun onOwnerNameFetched(name: String?)

    fun onCardSaved(debitCard: DebitCard)

    fun onCardDeleted(card: DebitCard)
}
