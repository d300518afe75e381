/*
 * Declares the ticket screen, a PaymentView that is handed the loaded transactions.
 */
package myticket

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.transaction.Transaction

/** The user's flight tickets. */
interface MyTicketView : PaymentView {
    fun showTickets(tickets: List<Transaction>)
}
