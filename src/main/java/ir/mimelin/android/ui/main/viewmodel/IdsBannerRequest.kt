/*
 * Loads BANNER elements for the EARNINCOMEINVITEIDS section through one suspending call on the
 * view model's apiService.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.view.ext.ComponentType
import app.view.ext.EarnIncomeSection
import element.ElementModel
import element.SectionRequestParams

class IdsBannerRequest(val model: MainViewModel) {

    suspend operator fun invoke(): ElementModel {
        // Only componentType is set, and toMap turns it into the service's map argument.
        return model.apiService.fetchSectionElements(EarnIncomeSection.EARNINCOMEINVITEIDS.section, SectionRequestParams(componentType = ComponentType.BANNER).toMap())
    }
}
