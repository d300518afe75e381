/*
 * Works like IdsBannerRequest but targets the EARNINCOMEMYINCOME section; callers invoke the
 * instance directly as a suspend function.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.view.ext.ComponentType
import app.view.ext.EarnIncomeSection
import element.ElementModel
import element.SectionRequestParams

class IncomeBannerRequest(val model: MainViewModel) {

    suspend operator fun invoke(): ElementModel {
        return model.apiService.fetchSectionElements(EarnIncomeSection.EARNINCOMEMYINCOME.section, SectionRequestParams(componentType = ComponentType.BANNER).toMap())
    }
}
