/*
 * Renders a loaded product, stores it on the fragment, gives its first File-type special field a
 * done icon, then passes it to the bottom sheet.
 */
package ir.mimelin.android.ui.shop.fragments.product

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

import app.product.FieldType

suspend fun ProductUpdateCoroutine(fragment: ProductFragment, it: Product) {


    fragment.ui.showProduct(it)
    fragment.product = it
    // show the done icon on the file field
    fragment.product
        ?.specialFields?.find { it.type == FieldType.File.value }?.let {
            it.icon = R.drawable.ic_done_white_24dp
        }

    fragment.specialFieldsBottomSheet.setData(it)
}
