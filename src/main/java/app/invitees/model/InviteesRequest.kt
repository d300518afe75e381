package app.invitees.model

/**
 * Query of one page of invitees, of one type, optionally for one refer id.
 */
data class InviteesRequest(
    val page: Int,
    val numberInPage: String,
    val type: String?,
    val referId: String?,
) {
    fun toQueryMap(): Map<String, String> = buildMap {
        put("page", page.toString())
        put("numberInPage", numberInPage)
        type?.let { put("type", it) }
        referId?.let { put("referId", it) }
    }
}
