/*
 * The stand-in backend's answers for the top-up and money-transfer screens: the internet packages of the
 * operator, SIM type and number asked (one package), the user's past transactions (none: every payment is
 * refused) and the source banks of a transfer (one internal bank).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StandInBackend.billsAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    val segments = path.split('/')
    return when {
        path.startsWith("services/mobile/internet/") -> ok(JsonArray().apply {
            add(obj("title" to "${segments[3]} ${segments[4]}", "packages" to JsonArray().apply {
                add(obj("title" to "1 GB ${segments[5]}", "amount" to "1 GB", "priceRial" to "200000"))
            }))
        })
        path == "transaction" && request.method == "GET" -> ok(obj("transactions" to JsonArray()))
        path == "services/availableBanks" -> ok(JsonArray().apply { add(obj("id" to "1", "type" to "internal", "bankName" to "Bank")) })
        else -> null
    }
}
