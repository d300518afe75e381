package app.showcase

import dsl.ContextHost

interface SheetUi : ContextHost {
    fun show()
    fun hide()
    /**
     * This replaces the whole list shown in the sheet.
     */
    fun setItems(data: MutableList<SheetItem>)
}
