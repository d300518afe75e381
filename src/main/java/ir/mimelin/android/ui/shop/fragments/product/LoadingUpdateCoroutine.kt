/*
 * Passes the loading flag on to the fragment's special-fields bottom sheet.
 */
package ir.mimelin.android.ui.shop.fragments.product

suspend fun LoadingUpdateCoroutine(fragment: ProductFragment, it: Boolean) {
    fragment.specialFieldsBottomSheet.setLoading(it)
}
