package form

import bime.City
import kotlinx.coroutines.flow.StateFlow
import og.CitiesProvider
import rg.IntentHandler

/** What the address form uses of AddressViewModel. */
interface AddressViewModelContract : IntentHandler, CitiesProvider {
    val citiesList: StateFlow<ArrayList<City>> get() = citiesState
}
