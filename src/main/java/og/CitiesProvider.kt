package og

import bime.City
import kotlinx.coroutines.flow.StateFlow

/** The provinces, each with its cities (towns), once loaded. */
interface CitiesProvider {
    val citiesState: StateFlow<ArrayList<City>>
}
