/*
 * One store cell: a root view whose bind sets text, image, dividers and click.
 */
package shop.stores

import splitties.views.dsl.core.Ui

interface StoreItemUi : Ui {

    fun bind(
        title: String?,
        icon: String?,
        topDividerVisible: Boolean,
        bottomDividerVisible: Boolean,
        onItemClickListener: () -> Unit,
    )
}
