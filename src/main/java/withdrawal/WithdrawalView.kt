package withdrawal

import api.response.UserInfoResponse
import app.payment2.PaymentView
import models.IbanItem

/** The withdrawal screen: the balance that can be withdrawn and the user's bank accounts. */
interface WithdrawalView : PaymentView {
    /** The withdrawable balance in toman. */
    fun showBalance(currentToman: Int)

    fun onUserInfoReceived(result: UserInfoResponse?)

    /** The user's IBANs to pick from. */
    fun showIbans(list: ArrayList<IbanItem>)
}
