package showcase

import api.shop.ShopType
import intent.MainIntents
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/** The main screen's shared state, as the shop page of the showcase sees it. */
interface ShopShowcaseViewModel {
    val eventChannel: SendChannel<MainIntents>
    val shopTypeState: MutableStateFlow<ShopType>
    fun getShopShowcaseFlow(): SharedFlow<List<ListItems.Data.Item>>
    fun getSelectedIndex(): Int
    fun setSelectedIndex(index: Int)
}
