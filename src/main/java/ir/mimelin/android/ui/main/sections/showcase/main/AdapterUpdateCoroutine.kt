/*
 * Appends a banner built from the first item's image, then a spacer, to the fragment's adapter; a
 * null or empty result, or a first item without an image, adds nothing.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import showcase.ShowcaseItem
import element.ElementModel

internal suspend fun MainShowcaseFragment.AdapterUpdateCoroutine(result: ElementModel.Result?) {
    result?.items?.let { items ->
        if (items.isNotEmpty()) {
             items.first().image?.let {
                 val item = ShowcaseItem.Banner(3f, bannerUrl = it.url, element = items.first())
                 mAdapter.addItem(item)
                 val spacer = ShowcaseItem.Spacer(3.1f, 0)
                 mAdapter.addItem(spacer)
             }
        }
    }
}
