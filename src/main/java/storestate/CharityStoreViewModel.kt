package storestate

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import ui.base.Navigator

/**
 * What the charity store page uses of CharityViewModel. storeFlow and productsFlow stay null until
 * the first load answers.
 */
interface CharityStoreViewModel {
    val events: SendChannel<CharityStoreEvent>
    val storeFlow: StateFlow<Store?>
    val productsFlow: StateFlow<List<Product>?>

    fun setNavigator(navigator: Navigator)
}
