/*
 * Builds a MarkupCard as ProfitControls; the Ui and ViewGroup versions pass their context to the
 * Context version.
 */
package app.profit.view

import android.content.Context
import android.view.ViewGroup
import splitties.views.dsl.core.Ui

/**
 * Only this entry point gives the listener a no-op default.
 */
fun Ui.createMarkUpView(
    onMarkUpClickListener: (String) -> Unit = {}
): ProfitControls {
    return ctx.createMarkUpView(onMarkUpClickListener)
}

fun ViewGroup.createMarkUpViewIn(
    onMarkUpClickListener: (String) -> Unit
): ProfitControls {
    return context.createMarkUpView(onMarkUpClickListener)
}

fun Context.createMarkUpView(
    onMarkUpClickListener: (String) -> Unit
): ProfitControls {
    return MarkupCard(this, onMarkUpClickListener)
}
