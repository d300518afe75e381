/*
 * Extends PaymentView with one callback that takes a nullable User and a string value.
 */
package user

import user.User
import app.payment2.PaymentView

interface PhoneUserCallback : PaymentView {
    fun onUserPhone(user: User?, value: String)

}
