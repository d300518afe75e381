package passengers

import app.presenter.BasePresenter
import app.ui.widgets.TripType
import app.view.ext.SchedulerProvider
import database.DataManager
import flight.FlightBookRequest
import flight.FlightSearchInfo
import flightresult.FlightResultPresenter
import flights.Flight
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the passengers form: books the chosen flight for the search's passengers, which
 * opens its payment. A one-way search books no return date.
 */
class PassengersInformationPresenter<V : PassengersInformationView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun book(flight: Flight, info: FlightSearchInfo) {
        val request = FlightBookRequest(
            flightNumber = flight.flightNumber,
            tripType = info.tripType?.value,
            departureDate = FlightResultPresenter.formatDate(info.departureDate),
            returnDate = if (info.tripType == TripType.ROUND_TRIP) FlightResultPresenter.formatDate(info.returnDate) else null,
            passengers = ArrayList(info.adults + info.children + info.infants),
        )
        bookFlight(request, info)
    }
}
