/*
 * Forwards an error message to the fragment's special-fields bottom sheet.
 */
package ir.mimelin.android.ui.shop.fragments.product

suspend fun ErrorUpdateCoroutine(fragment: ProductFragment, it: String) {
    fragment.specialFieldsBottomSheet.setError(it)
}
