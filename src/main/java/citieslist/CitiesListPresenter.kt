package citieslist

import app.presenter.BasePresenter
import app.view.ext.SchedulerProvider
import database.DataManager
import flight.Airport
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Presenter of the airport picker: the recently selected airports first, then the airports whose
 * name matches what the user types. A picked airport joins the recent ones.
 */
class CitiesListPresenter<V : CitiesListView>(
    dataManager: DataManager,
    compositeDisposable: CompositeDisposable,
    schedulerProvider: SchedulerProvider,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun loadRecentAirports() {
        view?.showAirports(dataManager.getSelectedAirports().sortedByDescending { it.time }.mapNotNull { it.airport })
    }

    private var searchGeneration = 0

    /** A blank query shows the recent airports again. */
    fun searchAirports(query: String) {
        val generation = ++searchGeneration
        if (query.isBlank()) return loadRecentAirports()
        subscribe(dataManager.searchAirports(query.trim())) { if (generation == searchGeneration) view?.showAirports(it.data.orEmpty()) }
    }

    fun selectAirport(airport: Airport) = dataManager.saveSelectedAirport(airport)
}
