/*
 * Fetches a charity shop's products by id through dataManager, built like
 * getCharityProductsContinuation's request.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import api.shop.ProductsResponse
import api.shop.ShopType

/**
 * Passes 100 where getCharityProductsContinuation passes 5; the other request values are the same.
 */
internal suspend fun CharityViewModel.getStoreProductsContinuation(id: String): ProductsResponse =
    dataManager.getShopProducts(ProductsRequest(IdType.Shop, id, 0, 100, ShopType.CHARITY.type).mapData)
