// The stand-in backend's answers for the car-insurance screens (see StandInBackend).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The car-insurance lists the wizards start from; null where the request isn't theirs. */
fun StandInBackend.flightAndInsuranceAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    return when {
        // The insurable cars: one brand with one model.
        path == "products/bime/cars" -> ok(JsonArray().apply {
            add(obj("id" to "1", "name" to "Peugeot", "type" to "car",
                "models" to JsonArray().apply { add(obj("id" to "11", "name" to "206", "type" to "car")) }))
        })
        // products/bime/configs/{thirdParty|carBody}: the car usages the product's wizard offers, one of them.
        path.startsWith("products/bime/configs/") -> ok(obj(
            "carUsages" to JsonArray().apply { add(obj("value" to "personal", "name" to "Personal")) },
            "activeCarUsage" to JsonArray().apply { add("personal") },
        ))
        else -> null
    }
}
