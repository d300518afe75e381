package ir.mimelin.android.ui.vitrin.charities.viewModel

import element.ElementModel

/**
 * Only publishes the item to elementFlow; nothing is fetched here.
 */
internal suspend fun CharityViewModel.getElementContinuation(item: ElementModel.Element) {
    elementFlow.emit(item)
}
