package sourcebank

import app.payment2.PaymentView
import transfer.BankData.Bank

/**
 * The source-bank picker as its presenter drives it.
 */
interface BankListView : PaymentView {
    /** The banks a transfer can start from, and the note to show above them (none when null). */
    fun showBanks(banks: List<Bank>, disclaimer: String?)
}
