/*
 * Contract for a product screen built as a splitties Ui. Callers register lambdas for back, retry,
 * element, product id, specification and more events. They push a Product to display, switch
 * loading on or off by a number, and read its ProductState.
 */
package app.shop.product

import splitties.views.dsl.core.Ui
import app.shop.state.ProductState
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification

interface ShopProductView : Ui {
    fun setOnBackClick(listener: () -> Unit)
    fun setOnRetryClick(listener: () -> Unit)
    fun showProduct(product: Product)
    val productState: ProductState
    fun setLoading(number: Int, isLoading: Boolean)
    fun setOnElementsLoaded(listener: (MutableList<Element>, Int) -> Unit)
    fun setOnProductIdSelected(listener: (String?, Boolean) -> Unit)
    fun setOnSpecificationsLoaded(listener: (Array<Specification>) -> Unit)
    fun setOnMoreClick(function: (String) -> Unit)
}
