package app.ui.widget

import splitties.views.dsl.core.Ui

/** A wallet or profit transaction row: title, optional description, amount, date and a note. */
interface TransactionRow : Ui {
    fun bind(title: String, description: String?, price: Int, date: String, info: String)
}
