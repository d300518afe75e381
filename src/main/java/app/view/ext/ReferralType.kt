package app.view.ext

/**
 * Which invitees a list shows: the server's list type and, for the invitees of one refer id,
 * that id.
 */
data class ReferralType(val type: String?, val myReferId: ReferId? = null) {
    data class ReferId(val id: String?)
}
