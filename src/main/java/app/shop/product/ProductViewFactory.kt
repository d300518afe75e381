/*
 * Builds a ProductUiImp on this Context with both click callbacks and returns it as
 * ShopProductView; Java callers see it as createProductView.
 */
package app.shop.product

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

@JvmName("createProductView")
fun Context.createProductView(
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (description: String, message: String, remainCredit: Int?, installment: Int?) -> Unit
): ShopProductView {
    return ProductUiImp(this, onProductClickListener, onMoreClickListener)
}
