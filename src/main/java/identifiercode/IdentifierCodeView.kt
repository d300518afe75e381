package identifiercode

import app.payment2.PaymentView

/** The identifier-code screen: the user's own code. */
interface IdentifierCodeView : PaymentView {
    fun showIdentifier(identifier: String)
}
