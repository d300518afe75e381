/*
 * Context extension that returns a new StatusViewImpl as a StatusView.
 */
package app.ui.widget

import android.content.Context

fun Context.createStatusView(): StatusView {
    return StatusViewImpl(this)
}
