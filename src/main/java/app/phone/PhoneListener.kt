/*
 * Extends PaymentView with a callback that receives the user's phone number.
 */
package app.phone

import app.payment2.PaymentView

interface PhoneListener : PaymentView {
    fun submitPhone(userPhone: String)
}
