/*
 * Context extension that creates a LabelViewImpl and returns it as a LabelView.
 */
package app.ui.widget

import android.content.Context

fun Context.createLabelView(): LabelView {
    return LabelViewImpl(this)
}
