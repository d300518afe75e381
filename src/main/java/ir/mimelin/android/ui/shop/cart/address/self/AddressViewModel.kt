/*
 * Turns address-screen intents from a channel into network calls and navigator callbacks. Once the
 * navigator is attached, one coroutine reads the effects channel in order and routes each intent:
 * load cities, add or update an address, delete one, or pass a selection straight to the
 * navigator. Each network action runs in its own coroutine through safeApiCall and reports to the
 * navigator only on Success.
 */
package ir.mimelin.android.ui.shop.cart.address.self

import androidx.lifecycle.viewModelScope
import database.DataManager
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ui.base.BaseViewModel
import og.CitiesProvider
import form.AddressViewModelContract
import app.network.safeApiCall
import app.network.Result.Success
import rg.AddressIntent
import rg.AddressSelectionListener
import rg.IntentHandler
import bime.BimeCitiesResponse
import bime.City

class AddressViewModel(dataManager: DataManager) :
    BaseViewModel<AddressSelectionListener>(dataManager), IntentHandler, CitiesProvider, AddressViewModelContract {
    /**
     * A rendezvous channel, so a sender suspends until the loop started in onNavigatorAttached
     * receives the intent.
     */
    override val effects: Channel<AddressIntent> = Channel()
    override fun onNavigatorAttached() {
        viewModelScope.launch {
            // Consumes the intent channel, dispatching each intent sent by the view
            effects.consumeEach { effect ->
                when (effect) {
                    // Handlers launch their own coroutines and return at once, so the loop never
                    // waits on a request and two submits may finish in either order.
                    AddressIntent.Load -> getCities()
                    is AddressIntent.Submit -> {
                        if (effect.isEdit) {
                            editAddress(effect.address)
                        } else {
                            saveAddress(effect.address)
                        }
                    }
                    is AddressIntent.Delete -> {
                        deleteAddress(effect.address)
                    }
                    is AddressIntent.Select -> navigator?.onAddressSelected(effect.address)
                }
            }
        }

    }
    /**
     * Created on first access with an empty list, so citiesState reads empty until a Load
     * succeeds.
     */
    private val cities: Lazy<MutableStateFlow<ArrayList<City>>> = lazy { MutableStateFlow(ArrayList()) }
    override val citiesState: StateFlow<ArrayList<City>> get() = citiesFlow
    private val citiesFlow: MutableStateFlow<ArrayList<City>> get() = cities.value
    private fun editAddress(address: Address) {
        viewModelScope.launch {
            when (val result = safeApiCall(navigator = navigator, call = { dataManager.updateAddress(address) })) {
                is Success -> {
                    // The update response is searched for the entry with the same addressId; if
                    // none matches, the navigator is not told.
                    val newAddress =
                        result.result?.data?.addresses
                            ?.find { it.addressId == address.addressId }
                    if (newAddress != null)
                        navigator?.onAddressConfirmed(newAddress)
                }
                else -> {}
            }
        }
    }

    private fun deleteAddress(address: Address) {
        // Without an addressId the delete is dropped silently and no request is made.
        val addressId = address.addressId ?: return
        viewModelScope.launch {
            when (safeApiCall(
                navigator = navigator,
                call = { dataManager.deleteAddresses(data = mapOf("addressId" to addressId)) })) {
                is Success -> {
                    // The response body is not read; the caller gets back the same address it
                    // asked to delete.
                    navigator?.onAddressConfirmed(address)
                }
                else -> {}
            }
        }
    }

    private fun saveAddress(address: Address) {
        viewModelScope.launch {
            when (safeApiCall(navigator = navigator, call = { dataManager.addAddress(address) })) {
                is Success -> {
                    // The submitted address is passed on as sent, not taken from the response, so
                    // nothing the server returns is reflected.
                    navigator?.onAddressConfirmed(address)
                }
                else -> {}
            }
        }
    }

    private fun getCities() {
        viewModelScope.launch {
            when (val result = safeApiCall(navigator = navigator, call = dataManager::getShopCities)) {
                is Success<BimeCitiesResponse> -> {
                    val data = result.result?.cities
                    if (data != null) {
                        // StateFlow skips values equal to the current one, so reloading an
                        // identical list does not notify collectors.
                        citiesFlow.emit(ArrayList(data))
                    }
                }
                else -> {}
            }
        }
    }
}
