package transferfinalize

import app.payment2.PaymentView
import transfer.MoneyTransferResult

/**
 * The last step of a card-to-card transfer, as its presenter drives it: the source card's one-time
 * password sent, then the bank's result.
 */
interface MoneyTransferFinalizeView : PaymentView {
    fun showCardPasswordSent()
    fun showResult(result: MoneyTransferResult)
}
