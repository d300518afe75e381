/*
 * The stand-in backend's answers for the income, wallet and car-services screens (see StandInBackend.kt):
 * a guide's components (one on the first page, named after the guide), the car services' switches (none set: each service opens its own screen) and the negative-score
 * inquiry, answered for the licence it was sent.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Income, wallet and car services: null where the request isn't theirs. */
fun StandInBackend.incomeWalletCarAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    if (request.path.startsWith("services/components/")) return ok(obj("items" to JsonArray().apply {
        if ((request.text("page") ?: "1") == "1") add(obj("id" to "${request.lastSegment}-1", "title" to "${request.lastSegment} 1"))
    }))
    return when (request.path) {
        "services/toggle/carServices" -> ok(JsonObject())
        "services/rahvar/negativeScore" ->
            ok(obj("licenseNumber" to (request.text("licenseNumber") ?: return refuse(400, "A licence number is needed"))))
        else -> null
    }
}
