package app.profit.view

import do_.a_2

/**
 * A UI that is shown as a bottom sheet.
 */
interface BottomSheetView : a_2 {

    fun show()
}
