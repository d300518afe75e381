package app.showcase

import splitties.views.dsl.core.Ui as ContextHost

interface SheetUi : ContextHost {
    fun show()
    fun hide()
    /**
     * This replaces the whole list shown in the sheet.
     */
    fun setItems(data: MutableList<SheetItem>)
}
