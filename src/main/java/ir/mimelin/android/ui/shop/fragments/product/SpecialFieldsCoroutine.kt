/*
 * Forwards non-null progress values to the bottom sheet and ignores null.
 */
package ir.mimelin.android.ui.shop.fragments.product

suspend fun SpecialFieldsCoroutine(fragment: ProductFragment, it: Int?) {
    it?.let {
        fragment.specialFieldsBottomSheet.updateProgress(it)
    }
}
