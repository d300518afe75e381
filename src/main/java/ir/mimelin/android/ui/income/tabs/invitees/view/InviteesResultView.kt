/*
 * Declares the callbacks a presenter uses to push invitee data to a screen: the preregistration
 * result, invite submissions split into successes and failures, and an invitee count.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment2.PaymentView
import user.PreregisterFriendsResponse
import user.PreregisterFriendsSubmitResponse
import java.util.ArrayList

interface InviteesResultView : PaymentView {
    fun showPreregisterFriendsResponse(response: PreregisterFriendsResponse.Result)
    fun showInviteResults(
        responseSuccessful: ArrayList<PreregisterFriendsSubmitResponse.Successful>,
        responseUnsuccessful: ArrayList<PreregisterFriendsSubmitResponse.Unsuccessful>
    )
    fun showInviteeCount(number:Int)
}
