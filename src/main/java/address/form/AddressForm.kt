/*
 * Creates the address form from a Context by returning a FeedbackInputView that receives the
 * submit callback.
 */
package address.form

import android.content.Context

fun Context.createAddressForm(onSubmitClick: (AddressFormView, String) -> Unit): AddressFormView {
    return FeedbackInputView(this, onSubmitClick)
}
