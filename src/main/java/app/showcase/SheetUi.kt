/*
 * Contract for a sheet that can be shown, hidden and given rows.
 */
package app.showcase

import splitties.views.dsl.core.Ui

interface SheetUi : Ui {
    fun show()
    fun hide()
    fun setItems(data: MutableList<SheetItem>)
}
