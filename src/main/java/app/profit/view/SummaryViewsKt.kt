package app.profit.view

import splitties.views.dsl.core.Ui as ContextHost

/**
 * Every call returns a new SummaryViewImpl with newly created views.
 */
fun ContextHost.asSummaryView(): SummaryView {
    return SummaryViewImpl(ctx)
}
