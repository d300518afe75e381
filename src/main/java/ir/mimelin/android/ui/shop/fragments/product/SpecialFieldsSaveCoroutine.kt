/*
 * After a file upload, stores the non-null path as the only value of the product's first File-type
 * field, then resets the bottom sheet.
 */
package ir.mimelin.android.ui.shop.fragments.product

import app.product.FieldType

suspend fun SpecialFieldsSaveCoroutine(fragment: ProductFragment, it: String?) {
    it?.let { path ->
        fragment.product?.let {
            it.specialFields?.takeIf { it.isNotEmpty() }
                ?.find { it.type == FieldType.File.value }?.let { specialField ->
                    val lst = arrayListOf<String>()
                    lst.add(path)
                    specialField.values = lst
                    fragment.specialFieldsBottomSheet.reset()
                }
        }

        // Runs for any non-null path, whether or not a field matched.
        fragment.viewModel.onFileUploaded()
    }
}
