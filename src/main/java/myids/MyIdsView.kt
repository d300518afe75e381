package myids

import app.payment2.PaymentView
import user.InviteeModels

/** The "my ids" tab: the user's refer ids with their invitation counts. */
interface MyIdsView : PaymentView {
    fun showIds(ids: ArrayList<InviteeModels.Invitee>)
}
