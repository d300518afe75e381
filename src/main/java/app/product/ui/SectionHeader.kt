package app.product.ui

import splitties.views.dsl.core.Ui as ContextHost

interface SectionHeader : ContextHost {
    /**
     * Implementations decide how a null titleBackgroundColorCode is drawn.
     */
    fun showTitle(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    )
}
