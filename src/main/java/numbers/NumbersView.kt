package numbers

import app.payment2.PaymentView
import user.PhoneNumber

/** The user's saved phone numbers. */
interface NumbersView : PaymentView {
    fun showNumbers(numbers: List<PhoneNumber>)
}
