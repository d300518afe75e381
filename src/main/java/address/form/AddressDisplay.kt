/*
 * Defines a view that shows an address's text fields and an icon loaded from a URL, and exposes
 * its select button.
 */
package address.form

import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface AddressDisplay : Ui {
    fun bindAddress(
            title: String,
            province: String,
            city: String,
            address: String,
            postalCode: String
    )

    fun setIconUrl(iconUrl: String)

    val selectButton: MaterialButton
}
