package rg

import ir.mimelin.android.data.model.api.shop.address.Address

/** What the address screens ask of AddressViewModel. */
sealed class AddressIntent {
    /** Load the provinces and their cities. */
    object Load : AddressIntent()

    /** Save [address]: update it when [isEdit], else add it. */
    class Submit(val address: Address, val isEdit: Boolean) : AddressIntent()

    class Delete(val address: Address) : AddressIntent()

    /** [address] was chosen as the delivery address. */
    class Select(val address: Address) : AddressIntent()
}
