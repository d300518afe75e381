/*
 * Fetches all addresses in one call through the view model's data source.
 */
package ir.mimelin.android.ui.shop.self

import address.AddressResponse

class GetAllAddresses(
    private val model: ShopViewModel
) {

    suspend operator fun invoke(): AddressResponse {
        return model.dataSource.getAddresses()
    }

}
