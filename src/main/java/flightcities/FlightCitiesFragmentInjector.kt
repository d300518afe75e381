/*
 * Static setter, callable from Java, that stores a FlightCitiesPresenter in a
 * FlightCitiesFragment's presenter field.
 */
package flightcities

import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment

/** Sets the injected fields of FlightCitiesFragment. */
object FlightCitiesFragmentInjector {
    @JvmStatic
    fun injectPresenter(fragment: FlightCitiesFragment, presenter: FlightCitiesPresenter<Any>) {
        fragment.presenter = presenter
    }
}
