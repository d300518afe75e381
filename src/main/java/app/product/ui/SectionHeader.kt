/*
 * Defines a Ui that shows a section title with an optional "more" action.
 */
package app.product.ui

import splitties.views.dsl.core.Ui

interface SectionHeader : Ui {
    fun showTitle(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    )
}
