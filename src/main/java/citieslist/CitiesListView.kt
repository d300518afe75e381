package citieslist

import app.payment2.PaymentView
import flight.Airport

/** The airport picker: shows the airports found (or the recent ones). */
interface CitiesListView : PaymentView {
    fun showAirports(airports: List<Airport>)
}
