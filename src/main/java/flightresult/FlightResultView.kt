package flightresult

import app.payment2.PaymentView
import flights.Flight

/** The flight search results. */
interface FlightResultView : PaymentView {
    fun showFlights(flights: List<Flight>)
}
