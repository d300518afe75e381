package app.ui.widget

import api.shop.CartTransactionsItem
import viewdsl.ContextHost

/**
 * Fills the sheet from one cart transaction item.
 */
interface InfoSheetView : ContextHost {
    fun bind(data: CartTransactionsItem)

    fun setOnDescriptionTextChanged(descriptionListener: (String) -> Unit)
}
