/*
 * Fetches more information about a shop by id, sending the IdType.Shop name as the id kind; any
 * error reaches the caller.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType
import api.shop.ShopMoreInfoResponse

internal suspend fun CharityViewModel.getCharityStoreContinuation(id: String): ShopMoreInfoResponse =
    dataManager.getShopMoreInfo(IdType.Shop.name, id)
