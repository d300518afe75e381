package form

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.address.Address

/** Arguments of the address form: the address to edit, or null to add one. */
data class AddressAddOrEditFragmentArgs(val address: Address? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressAddOrEditFragmentArgs =
            AddressAddOrEditFragmentArgs(bundle.getSerializable("address") as? Address)
    }
}
