/*
 * Declares a UI that shows a grid of clickable element images.
 */
package app.ui.home

import splitties.views.dsl.core.Ui
import ir.mimelin.android.data.model.api.element.Element

interface ElementsUi : Ui {
    fun showElements(elements: List<Element>)
}
