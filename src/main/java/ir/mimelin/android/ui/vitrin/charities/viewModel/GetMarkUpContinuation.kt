/*
 * Pushes a text and markup-items pair onto the view model's markUpFlow for its collectors.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import markup.Markup

internal suspend fun CharityViewModel.getMarkUpContinuation(
    mark: Pair<String, ArrayList<Markup.MarkupItem>>,
) {
    markUpFlow.emit(mark)
}
