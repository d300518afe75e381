package listofperson

import app.payment2.PaymentView
import flight.TicketPassenger

/** The passengers of one ticket, one of whom is refunded. */
interface ListOfPersonView : PaymentView {
    fun showPassengers(passengers: List<TicketPassenger>)
}
