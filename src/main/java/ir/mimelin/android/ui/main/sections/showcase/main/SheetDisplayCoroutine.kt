/*
 * Hides the loading indicator, then shows a markup bottom sheet only when the received id matches
 * the currently selected element's id and the markup list is non-empty; otherwise nothing appears.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import markup.Markup
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet

internal suspend fun MainShowcaseFragment.SheetDisplayCoroutine(pair: Pair<String, ArrayList<Markup.MarkupItem>>) {
    hideLoading()
    if (pair.first == selectedElement?.id && pair.second.isNotEmpty()) {
        val sheet = MarkupBottomSheet(requireContext())
            .setTitle(selectedElement?.title ?: "")
            .setButtonText(selectedElement?.buttonText ?: getString(R.string.ok))
            .onConfirm {
                // Confirming refreshes the view model before opening the selected element, while
                // dismissing only refreshes.
                mViewModel.refresh()
                openElement(selectedElement)
            }
            .onDismiss {
                mViewModel.refresh()
            }
            .setItems(pair.second)
        sheet.show()
    }
}
