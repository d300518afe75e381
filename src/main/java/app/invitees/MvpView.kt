package app.invitees

import app.payment2.PaymentView
import user.DeletedInviteesResponse
import user.InviteesResponse
import user.PreregisterFriendsResponse
import user.RegisteredByPreRegistrationResponse

/** A screen listing the user's invitees, by the kind of list. */
interface MvpView : PaymentView {
    fun showDeletedInvitees(items: List<DeletedInviteesResponse.Item>)

    fun showRegisteredInvitees(items: List<RegisteredByPreRegistrationResponse.Item>)

    fun showPreregisterFriends(items: List<PreregisterFriendsResponse.Item>)

    fun showInvitees(items: List<InviteesResponse.Item>)
}
