// The stand-in backend's answers for the flight and car-insurance screens (see StandInBackend): an airport named
// from the typed text, one flight made from the searched route and date, and the insurance's car list (one
// brand, "Peugeot", with one model) and car-body options (one usage). Booking and insurance payments are refused.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The airport and flight searches, and the car-insurance lists the wizards start from; null where the request isn't theirs. */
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
        // AirportSearchResponse {data: [Airport {id, name}]}: the airport of the city typed.
        path == "airline/airport/search/name" -> request.text("match").orEmpty().let { match ->
            ok(JsonArray().apply { if (match.isNotBlank()) add(obj("id" to match, "name" to "$match Airport")) })
        }
        // ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}:
        // FlightSearchResponse {data: [Flight]}, one economy flight on the route and date asked for.
        path.startsWith("ticket/flight/search/") -> path.split('/').drop(7).let { (from, to, date) ->
            ok(JsonArray().apply {
                add(obj(
                    "flightNumber" to "IR-100", "departureTime" to "$date 08:00", "arrivalTime" to "$date 09:30", "seats" to 9,
                    "airline" to obj("name" to "Iran Air"), "fare" to obj("cabinClass" to "economy", "flightType" to "system"),
                    "origin" to obj("name" to from), "destination" to obj("name" to to),
                    "prices" to obj("adultPrice" to 1500000, "childPrice" to 1500000, "infantPrice" to 150000),
                    "isOutboundBookable" to true,
                ))
            })
        }
        else -> null
    }
}
