package preregister

import app.payment2.PaymentView
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

/** Phone-entry screen: the server's answer about the number, and the step to the code screen. */
interface PreRegisterView : PaymentView {
    fun onPreRegisterSubmitted(response: PreRegisterResponse?, phone: String)
    fun onPreRegisterResult(response: PreRegisterResponse?, phone: String)
    fun navigateToVerify(phone: String)
}
