/*
 * Requests the shop showcase for the shop type currently held in the model's state.
 */
package ir.mimelin.android.ui.main.viewmodel

import showcase.ListItems

suspend fun shopShowCaseCoroutine(model: MainViewModel): ListItems {
    val shopType = model.shopTypeState.value.type
    return model.apiService.performGetShopShowcase(shopType = shopType)
}
