/*
 * A RecyclerView holder that uses a Ui's root as its item view and keeps the Ui for subclasses to
 * bind.
 */
package app.holder

import androidx.recyclerview.widget.RecyclerView
import showcase.ListItems
import splitties.views.dsl.core.Ui

abstract class BindingViewHolder<out U : Ui>(ui: U) : RecyclerView.ViewHolder(ui.root) {

    val binding: U = ui

    abstract fun bind(data: ListItems.Section.SectionData, position: Int)

}
