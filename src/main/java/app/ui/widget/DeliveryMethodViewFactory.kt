/*
 * Context extension that builds a DeliveryMethodViewImpl, passing along the button click callback.
 */
package app.ui.widget

import android.content.Context

fun Context.createDeliveryMethodView(onDeliveryMethodBtnClickListener: () -> Unit): DeliveryMethodView {
    return DeliveryMethodViewImpl(this, onDeliveryMethodBtnClickListener)
}
