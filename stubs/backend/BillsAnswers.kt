/*
 * The stand-in backend's answers for the bill, top-up and money-transfer screens (see StandInBackend.kt): the
 * bill inquiries, answered for the ids sent (a bill id carries its type in its second-to-last digit and its
 * amount is computed from its digits; an id that is not a bill of the type asked is refused), the charge amounts
 * and internet packages of the catalogue per operator and SIM type, and the banks a transfer can start from.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun StandInBackend.billsAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    val segments = path.split('/')
    return when {
        path.startsWith("services/mobile/internet/") && segments.size == 6 -> ok(JsonArray().apply {
            // An unknown operator comes as an empty segment: every operator's packages of the SIM type.
            catalogue.internetPackages.filter { segments[3].isEmpty() || it["operator"].asString == segments[3] }
                .filter { it["simType"].asString == segments[4] }
                .groupBy { it["group"].asString }.forEach { (group, packages) ->
                    add(obj("title" to group, "packages" to JsonArray().apply { packages.forEach { add(it) } }))
                }
        })
        path == "services/mobile/topUp" -> StandInBackend.Answer(200, obj("success" to true, "config" to obj("operatorList" to obj(
            "operators" to catalogue.chargeAmounts.map { (name, prices) ->
                obj("name" to name, "priceGroups" to listOf(obj("prices" to prices.map(Int::toString))))
            }))))
        path == "services/availableBanks" -> ok(JsonArray().apply {
            catalogue.banks.forEach { add(obj("id" to it["id"], "type" to "internal", "bankName" to it["bankName"], "isAvailable" to it["isAvailable"])) }
        })
        path.startsWith("services/bill/v2/inquiry/") && segments.size >= 6 -> {
            val id = segments[5]
            when (segments[4]) {
                "water" -> utilityBills(id, 1)
                "electricity" -> utilityBills(id, 2)
                // Gas by bill id, or by subscription (customer) number: its bill's id is the number, the gas digit and 0.
                "gas" -> utilityBills(if (segments.getOrNull(6) == "customerId") "${id}30" else id, 3)
                "phone" -> phoneBills(id, "landline")
                else -> null
            }
        }
        path.startsWith("services/bills/inquiry/phone/") && segments.size == 6 -> phoneBills(segments[5], segments[4])
        else -> null
    }
}

/** The bill of type [type] (1 water, 2 electricity, 3 gas) whose bill id is [id]; its payment id carries its amount. */
private fun StandInBackend.utilityBills(id: String, type: Int): StandInBackend.Answer {
    if (id.length !in 6..13 || !id.all(Char::isDigit) || id[id.length - 2].digitToInt() != type) return refuse(400, "قبضی با این شناسه پیدا نشد")
    val thousands = 50 + id.sumOf { it.digitToInt() } * 7
    val paymentId = "${thousands}1040$type"
    return ok(obj("bills" to listOf(obj("id" to id, "billId" to id, "paymentId" to paymentId, "payerName" to "مشترک ${id.takeLast(4)}",
        "issueDate" to "1405/08/01", "dueDate" to "1405/09/01", "address" to "", "amount" to billAmount(id, paymentId).toString(),
        "extraInfo" to listOf(obj("title" to "دوره", "value" to "1405/08"))))))
}

/** The mobile or landline bill of [number]: its mid-term and final-term amounts, computed from the number. */
private fun StandInBackend.phoneBills(number: String, operator: String): StandInBackend.Answer {
    if (number.length != 11 || !number.startsWith("0") || !number.all(Char::isDigit)) return refuse(400, "شماره تلفن معتبر نیست")
    val mid = (20 + number.takeLast(4).sumOf { it.digitToInt() }) * 1000L
    val final = mid + number.takeLast(2).toLong() * 1000
    val billId = number.drop(1) + (if (operator == "landline") "4" else "5") + "1"
    return ok(obj("bills" to listOf(obj("id" to billId, "billId" to billId, "paymentId" to "${final / 1000}14050", "title" to number,
        "billType" to if (operator == "landline") "landline" else "mobile", "identifier" to number, "dueDate" to "1405/09/15",
        "cycle" to "1405/08", "termType" to "final", "midTermAmount" to mid, "finalTermAmount" to final,
        "price" to final, "priceRial" to final.toString(), "amount" to final.toString()))))
}
