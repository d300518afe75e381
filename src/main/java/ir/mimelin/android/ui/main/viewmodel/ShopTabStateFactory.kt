/*
 * Creates a state flow whose type is inferred as ShopType, starting at SHOP.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import api.shop.ShopType

object ShopTabStateFactory {
    operator fun invoke() = MutableStateFlow(ShopType.SHOP)
}
