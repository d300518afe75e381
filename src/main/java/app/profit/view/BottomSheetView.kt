package app.profit.view

import splitties.views.dsl.core.Ui as a_2

/**
 * A UI that is shown as a bottom sheet.
 */
interface BottomSheetView : a_2 {

    fun show()
}
