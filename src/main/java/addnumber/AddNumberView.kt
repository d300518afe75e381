package addnumber

import app.payment2.PaymentView

/** The add-number screen: told when the number was saved. */
interface AddNumberView : PaymentView {
    fun onNumberAdded()
}
