/*
 * Publishes the given element on the view model's elementFlow so its collectors receive it.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.element.Element

internal suspend fun CharityViewModel.getElementContinuation(item: Element) {
    elementFlow.emit(item)
}
