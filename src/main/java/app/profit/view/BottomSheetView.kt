package app.profit.view

import splitties.views.dsl.core.Ui

/**
 * A UI that is shown as a bottom sheet.
 */
interface BottomSheetView : Ui {

    fun show()
}
