package ui.titledview

import do_.a_2

/**
 * Contract for the titled error view; it declares no members beyond those of a_2.
 */
interface TitledView : a_2
