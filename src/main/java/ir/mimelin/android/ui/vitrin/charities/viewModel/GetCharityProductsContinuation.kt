/*
 * Fetches a charity shop's products through dataManager, naming the shop by id with the
 * IdType.Shop kind; any error reaches the caller.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import api.shop.ProductsResponse
import api.shop.ShopType

/**
 * Matches getStoreProductsContinuation except that it passes 5 where that one passes 100.
 */
internal suspend fun CharityViewModel.getCharityProductsContinuation(id: String): ProductsResponse =
    dataManager.getShopProducts(ProductsRequest(IdType.Shop, id, 0, 5, ShopType.CHARITY.type).mapData)
