package wallet

import app.payment2.PaymentView
import models.TransactionRecord
import user.User

/** The wallet screen: its balance and owner, and the pages of its transactions. */
interface WalletView : PaymentView {
    /** A further page, appended to the list. */
    fun showTransactions(data: ArrayList<TransactionRecord>)

    /** The first page after a reset, replacing the list. */
    fun updateTransactions(response: ArrayList<TransactionRecord>)

    fun showUser(user: User)

    fun showLoading()

    fun hideLoading()
}
