package flightresult

import app.presenter.BasePresenter
import app.ui.widgets.TripType
import app.view.ext.SchedulerProvider
import database.DataManager
import flight.FlightSearchInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

/**
 * Presenter of the flight search results: searches the flights of a search form.
 */
class FlightResultPresenter<V : FlightResultView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun search(info: FlightSearchInfo) {
        val tripType = info.tripType ?: TripType.ONE_WAY
        val returnDate = if (tripType == TripType.ROUND_TRIP) formatDate(info.returnDate) else NO_DATE
        subscribe(
            dataManager.searchFlights(
                tripType.value,
                info.adults.size,
                info.children.size,
                info.infants.size,
                info.origin?.id.orEmpty(),
                info.destination?.id.orEmpty(),
                formatDate(info.departureDate),
                returnDate,
            )
        ) { view?.showFlights(it.data.orEmpty()) }
    }

    companion object {
        /** The path segment sent for the return date of a one-way search. */
        const val NO_DATE = "-"

        /** A search date as year-month-day, month and day in two digits. */
        fun formatDate(date: FlightSearchInfo.Builder?): String =
            date?.let { String.format(Locale.US, "%d-%02d-%02d", it.year, it.month, it.day) } ?: NO_DATE
    }
}
