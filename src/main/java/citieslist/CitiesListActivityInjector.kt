/*
 * Assigns the airport picker presenter to CitiesListActivity's presenter field; @JvmStatic makes
 * it a static Java method.
 */
package citieslist

import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity

/** Sets the injected fields of CitiesListActivity. */
object CitiesListActivityInjector {
    @JvmStatic
    fun injectPresenter(activity: CitiesListActivity, presenter: CitiesListPresenter<CitiesListView>) {
        activity.presenter = presenter
    }
}
