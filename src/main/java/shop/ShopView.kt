package shop

import api.shop.ShopMoreInfoResponse
import api.shop.SubCategory
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.Transaction

/**
 * What ShopActivity shows for [ShopPresenter]: the stores, subcategories and products of a
 * category, and the details of a shop link's target.
 */
interface ShopView {
    fun showStores(stores: List<Store>)

    fun showSubCategories(subCategories: List<SubCategory>)

    fun showProducts(products: List<Product>)

    fun showMoreInfo(moreInfoResponse: ShopMoreInfoResponse.Data)

    /** Shows the paid transaction's result, where the screen is a PaymentView. */
    fun openTransaction(transaction: Transaction) {
        (this as? app.payment2.PaymentView)?.showTransaction(transaction)
    }
}
