package flightcities

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import flight.Airport
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the flight search form: it keeps the route the user searched last (origin and
 * destination) among the recently selected airports.
 */
class FlightCitiesPresenter<V>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The airports chosen recently, newest first, once loadDefaults has run. */
    var recentAirports: List<Airport> = emptyList()
        private set

    /** Reads the recently selected airports. */
    fun loadDefaults() {
        recentAirports = dataManager.getSelectedAirports().mapNotNull { it.airport }
    }

    /** Keeps origin and destination among the recently selected airports. */
    fun updateRoute(origin: Airport, destination: Airport) {
        dataManager.saveSelectedAirport(origin)
        dataManager.saveSelectedAirport(destination)
    }
}
