/*
 * Creates a DeliveryView with the arguments passed straight through, and returns it typed as
 * CheckoutView so callers see only that interface.
 */
package app.checkout.hours

import android.content.Context

fun Context.createDeliveryView(hasCourier: Boolean, hours: List<String>, onHourChangeListener: (String) -> Unit, hasPostal: Boolean, onSubmitClickListener: (addressId: String, name: String, phone: String, method: String?, courierHour: String?) -> Unit): CheckoutView {
	return DeliveryView(this, hasCourier, hours, onHourChangeListener, hasPostal, onSubmitClickListener)
}
