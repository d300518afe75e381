package shebaview

import app.payment2.PaymentView
import models.ItemTextWatcher

/**
 * The add/edit-IBAN screen as its presenter drives it.
 */
interface ShebaView : PaymentView {
    /** The IBAN was saved on the user's profile; the screen hands it back to its caller. */
    fun finishWithIban(userIban: ItemTextWatcher)
}
