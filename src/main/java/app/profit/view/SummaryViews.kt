/*
 * Extension that gives any Ui a fresh SummaryViewImpl built on its context on every call.
 */
package app.profit.view

import splitties.views.dsl.core.Ui

fun Ui.asSummaryView(): SummaryView {
    return SummaryViewImpl(ctx)
}
