package rg

import ir.mimelin.android.data.model.api.shop.address.Address
import ui.base.Navigator

/** The address screen, told what became of an address. */
interface AddressSelectionListener : Navigator {
    fun onAddressSelected(address: Address)

    fun onAddressConfirmed(address: Address)

    fun onAddressSaved(address: Address) = onAddressConfirmed(address)

    fun onAddressDeleted(address: Address) = onAddressConfirmed(address)
}
