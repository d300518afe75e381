package app.shop.items

import splitties.views.dsl.core.Ui

/** A row view that shows one item of type [T]. */
interface ItemDelegate<T> : Ui {
    fun bind(item: T)
}
