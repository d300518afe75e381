/*
 * Suspend call that requests banner-type elements for the main showcase section, sending the
 * showcase parameters converted to a map.
 */
package ir.mimelin.android.ui.main.viewmodel

import element.ElementModel
import element.ShowcaseParams
import showcase.ShowcaseAdapter
import showcase.ShowcaseType

class GetShowCaseBannerSuspendLambda(private val model: MainViewModel) {
    /**
     * Only the type is set on the parameters, so every other field keeps its default value.
     */
    suspend operator fun invoke(): ElementModel =
        model.apiService.fetchSectionElements(
            ShowcaseAdapter.MAINSHOWCASE.section,
            ShowcaseParams(type = ShowcaseType.BANNER).toMap()
        )
}
