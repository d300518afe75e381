/*
 * Creates an ElementsView on this context and passes the click callback through.
 */
package app.ui.home

import android.content.Context
import ir.mimelin.android.data.model.api.element.Element

fun Context.createElementsView(onElementClickListener: (Element) -> Unit): ElementsUi {
    return ElementsView(this, onElementClickListener)
}
