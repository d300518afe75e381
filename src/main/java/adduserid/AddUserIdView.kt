package adduserid

import app.payment2.PaymentView

/** The add-identifier screen: told when the new invitation id was saved. */
interface AddUserIdView : PaymentView {
    fun onUserIdAdded()
}
