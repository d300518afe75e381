/*
 * Contract for learn component UIs: a Ui that can bind a component.
 */
package app.ui.learnstatistic

import component.ComponentsResponse
import splitties.views.dsl.core.Ui

interface LearnComponentView : Ui {
    fun bindComponent(learnComponent: ComponentsResponse.Component)
}
