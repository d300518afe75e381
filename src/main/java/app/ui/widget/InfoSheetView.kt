/*
 * Ui contract for a sheet bound to one cart transaction item that reports description text edits
 * to a listener.
 */
package app.ui.widget

import api.shop.CartTransactionsItem
import splitties.views.dsl.core.Ui

interface InfoSheetView : Ui {
    fun bind(data: CartTransactionsItem)

    fun setOnTextChanged(descriptionListener: (String) -> Unit)
}
