/*
 * Refreshes the fragment's cart on each app-wide cart response, cancelling any still-running
 * refresh.
 */
package ir.mimelin.android.ui.shop.fragments.product

import state.AppStateHolder

import kotlinx.coroutines.flow.collectLatest

suspend fun CartJobCoroutine(fragment: ProductFragment) {
    AppStateHolder.cartResponse.collectLatest {
        fragment.viewModel.refreshCart()
    }
}
