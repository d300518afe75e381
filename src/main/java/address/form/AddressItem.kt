/*
 * Defines a view whose content follows an assignable, nullable address.
 */
package address.form

import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.views.dsl.core.Ui

interface AddressItem : Ui {
    var address: Address?
}
