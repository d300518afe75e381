/*
 * Each call returns a new mutable state flow that starts with an empty product list, so callers
 * never share one instance.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyProductListProvider : () -> MutableStateFlow<List<Product>> {

    override fun invoke(): MutableStateFlow<List<Product>> {
        return MutableStateFlow(emptyList())
    }
}
