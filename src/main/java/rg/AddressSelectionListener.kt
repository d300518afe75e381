package rg

import ir.mimelin.android.data.model.api.shop.address.Address
import ui.base.Navigator

/** The address screen, told that an address was picked, or saved or deleted (confirmed). */
interface AddressSelectionListener : Navigator {
    fun onAddressSelected(address: Address)

    fun onAddressConfirmed(address: Address)
}
