package ui.titledview

import splitties.views.dsl.core.Ui

/**
 * Contract for the titled error view; it declares no members beyond those of Ui.
 */
interface TitledView : Ui
