package income

import app.view.ext.AccountType
import app.view.ext.Period

/** Query of the invitee count: [left] periods back, of [days], for [type]. */
data class InviteesRequestParams(val left: Int, val days: Period, val type: AccountType) {
    fun toMap(): Map<String, String> = mapOf("left" to left.toString(), "days" to days.days.toString(), "type" to type.value)
}
