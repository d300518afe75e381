/*
 * Fetches BANNER elements for the EARNINCOMEINVITEFRIENDS section from the view model's
 * apiService.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.view.ext.ComponentType
import app.view.ext.EarnIncomeSection
import element.ElementModel
import element.SectionRequestParams

class InviteesBannerRequest(private val model: MainViewModel) {

    suspend operator fun invoke(): ElementModel {
        // Nothing is caught here, so any service failure reaches whoever invokes this.
        return model.apiService.fetchSectionElements(
            EarnIncomeSection.EARNINCOMEINVITEFRIENDS.section,
            SectionRequestParams(componentType = ComponentType.BANNER).toMap()
        )
    }
}
