/*
 * Store contract that exposes products and selection as read-only StateFlows, one-off messages as
 * a channel, a count that callers may write, and refresh.
 */
package app.shop.product

import app.store.BaseStore
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface ProductStore : BaseStore {
    fun getProducts(): StateFlow<List<Product>>
    fun refresh()
    fun getSelection(): StateFlow<String>
    fun getMessages(): ReceiveChannel<String>
    fun getCount(): MutableStateFlow<Int>
}
