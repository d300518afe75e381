/*
 * Syncs the product screen with each cart response. It looks up the selected product among the
 * cart items and stores and shows that item's count, or shows zero when the item or the response
 * is absent, then clears the loading state.
 */
package ir.mimelin.android.ui.shop.fragments.product

import api.shop.CartResponse

class CartUpdateCollector(private val fragment: ProductFragment) {
    suspend operator fun invoke(it: CartResponse?) {
        var found = false
            val p = it?.data?.items?.find {
                it.productId == this.fragment.selectedProduct?.id
            }
            val count = p?.count?.toInt()
            if (count != null) {
                found = true
                this.fragment.run {
                    selectedProduct?.selectedCount = count
                    ui.setLoading(count, false)
                }
            } else {
                found = false
            }
        if (!found) {
            fragment.ui.setLoading(0, false)
        }
        fragment.selectedProduct?.isLoadingCount = false
        // A null response leaves the progress indicator as it is.
        if (it != null && it.data?.carts.isNullOrEmpty()) {
            fragment.progress.hide()
        }
    }
}
