package ir.mimelin.android.utils

import app.view.ext.ReferralType
import java.io.Serializable

/**
 * Whose invitees a list shows: the account's, those of deleted ids, or those of one refer id
 * ([myReferId]). Two values are equal when their kinds are, whatever the refer id.
 */
class LatestInviteesType(val type: String, val myReferId: ReferralType.ReferId? = null) : Serializable {

    fun toReferralType(): ReferralType = ReferralType(type, myReferId)

    override fun equals(other: Any?): Boolean = other is LatestInviteesType && other.type == type

    override fun hashCode(): Int = type.hashCode()

    companion object {
        @JvmField val ACCOUNT = LatestInviteesType("account")
        @JvmField val DELETED = LatestInviteesType("deleted")
        @JvmField val REFER_ID = LatestInviteesType("referId")
    }
}

/** Which invitee list the invitee-history screen shows. */
enum class ShowInvitees {
    SHOW_MY_INVITEES,
    SHOW_REGISTERED_FRIENDS,
    SHOW_PREREGISTERED_FRIENDS,
    SHOW_DELETEDREFERID_INVITEES,
}
