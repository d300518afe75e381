/*
 * Renders each product the view model emits; a newer product cancels a render that has not
 * finished.
 */
package ir.mimelin.android.ui.shop.fragments.product

import kotlinx.coroutines.flow.collectLatest

suspend fun ProductJobCoroutine(fragment: ProductFragment) {
    fragment.viewModel.productFlow().collectLatest {
        ProductUpdateCoroutine(fragment, it)
    }
}
