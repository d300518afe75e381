package app.profit.view

import viewdsl.ContextHost

/**
 * Every call returns a new SummaryViewImpl with newly created views.
 */
fun ContextHost.asSummaryView(): SummaryView {
    return SummaryViewImpl(ctx)
}
