package changepassword

import app.payment2.PaymentView

/** The change-password screen. */
interface ChangePasswordView : PaymentView {
    /** The code to set a first password was sent: its field is shown. */
    fun showCodeStep()
    fun closeWithSuccess()
    fun setPhoneNumber(phoneNumber: String)
}
