package cardsview

import app.payment2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * A bank-card list screen as its presenter drives it.
 */
interface MainViewModelContract : PaymentView {
    fun showLoading()

    fun hideLoading()

    fun showCards(cards: List<DebitCard>)

    fun removeCard(position: Int)
}
