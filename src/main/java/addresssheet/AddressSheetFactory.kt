package addresssheet

import android.content.Context
import app.ui.address.AddressSheet

/** A new, empty address sheet. */
fun createAddressSheet(context: Context): AddressSheet = AddressSheet(context)
