/*
 * Bridges MvpView's list callbacks to this screen's own methods. Three overrides copy the incoming
 * List into a new ArrayList before forwarding it, so an implementer writes only the screen-named
 * methods.
 */
package invitees

import app.invitees.MvpView
import user.DeletedInviteesResponse
import user.InviteesResponse
import user.PreregisterFriendsResponse
import user.RegisteredByPreRegistrationResponse

/** The invitee-history screen: each list the presenter loads, under the screen's names. */
interface InviteesView : MvpView {
    fun showRegisteredFriends(response: ArrayList<RegisteredByPreRegistrationResponse.Item>)
    fun showPreRegisteredFriends(response: ArrayList<PreregisterFriendsResponse.Item>)
    fun showReferredPersons(referredPersons: List<InviteesResponse.Item>)

    override fun showRegisteredInvitees(items: List<RegisteredByPreRegistrationResponse.Item>) = showRegisteredFriends(ArrayList(items))
    override fun showPreregisterFriends(items: List<PreregisterFriendsResponse.Item>) = showPreRegisteredFriends(ArrayList(items))
    override fun showInvitees(items: List<InviteesResponse.Item>) = showReferredPersons(items)
    /**
     * This override and the abstract method share a name. Since ArrayList is the more specific
     * parameter type, the call here resolves to the abstract method rather than recursing.
     */
    override fun showDeletedInvitees(items: List<DeletedInviteesResponse.Item>) = showDeletedInvitees(ArrayList(items))

    fun showDeletedInvitees(response: ArrayList<DeletedInviteesResponse.Item>)
}
