package ui.titledview

import splitties.views.dsl.core.Ui as a_2

/**
 * Contract for the titled error view; it declares no members beyond those of a_2.
 */
interface TitledView : a_2
