/*
 * Declares a UI that shows one clickable banner image for an element.
 */
package app.ui.home

import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.element.Element

interface BannerUi : Ui {
    fun showBanner(isLoading: Boolean, url: String, element: Element)
}
