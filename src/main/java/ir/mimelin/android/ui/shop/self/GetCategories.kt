/*
 * Loads shop categories through the view model's data source, passing the fixed values 0 and 1000
 * before the two strings the caller supplies.
 */
package ir.mimelin.android.ui.shop.self

import api.shop.CategoryVitrinResponse

class GetCategories(
    private val model: ShopViewModel,
    private val first: String,
    private val second: String
) {

    suspend operator fun invoke(): CategoryVitrinResponse {
        return model.dataSource.getShopCategories(
            0, 1000, first, second
        )
    }
}
