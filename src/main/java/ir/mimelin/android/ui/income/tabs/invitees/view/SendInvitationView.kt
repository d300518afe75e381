/*
 * Lets a presenter hand the loaded invitee list to the invitation screen.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment2.PaymentView
import user.InviteeModels
import java.util.ArrayList

interface SendInvitationView : PaymentView {
    fun showInvitees(ids: ArrayList<InviteeModels.Invitee>)
}
