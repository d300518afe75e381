/*
 * The charity screens' own answers for the stand-in backend (StandInBackend.kt): the user's giveaway choices per
 * charity (the profit and income given away, PATCH user/giveaway), and the monthly donations kept and listed
 * (schedule/payment/recurrent). The charities, their categories and products are the catalogue's, answered with
 * the shop's (ShopAnswers.kt, productType charity); a donation is a payment (transaction/goodwill/charity).
 * The bank cards need nothing here: they are kept on the device, and IBANs go to user/bank/iban.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

/** The charity requests: null where the request isn't one. */
fun StandInBackend.cardsAndCharityAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    if (!path.startsWith("user/giveaway") && !path.startsWith("schedule/payment/recurrent")) return null
    if (user == null) return refuse(401, "ابتدا وارد حساب کاربری خود شوید")
    return synchronized(user) {
        val giveaway = user.getAsJsonObject("giveaway") ?: JsonObject().also { user.add("giveaway", it) }
        val payments = user.getAsJsonArray("recurrent") ?: JsonArray().also { user.add("recurrent", it) }
        when {
            path == "user/giveaway" && request.method == "PATCH" -> {
                listOf("gift", "donation").forEach { key -> request.body.getAsJsonObject(key)?.let { giveaway.add(key, it) } }
                ok(giveaway)
            }
            path == "user/giveaway" -> {
                val charity = request.text("charityId") ?: return refuse(400, "خیریه را انتخاب کنید")
                fun chosen(key: String) = giveaway.getAsJsonObject(key)?.let { it["cause"]?.asString == charity && it["isRecurring"]?.asBoolean != false } == true
                val wallet = user.getAsJsonObject("wallet")
                val monthly = payments.map { it.asJsonObject }.firstOrNull { it["charityId"].asString == charity }
                ok(obj("items" to obj(
                    "profit" to obj("title" to "سود خرید", "code" to "gift", "enabled" to true, "selected" to chosen("gift"),
                        "amount" to obj("value" to wallet["credit"].asLong / 10)),
                    "income" to obj("title" to "درآمد", "code" to "donation", "enabled" to true, "selected" to chosen("donation"),
                        "amount" to obj("value" to wallet["withdrawable"].asLong / 10))),
                    "recurrent" to obj("enabled" to (monthly != null), "details" to obj("limit" to 10000000, "value" to (monthly?.get("amount")?.asLong ?: 0)))))
            }
            path == "user/giveaway/details" -> ok(giveaway)
            path == "schedule/payment/recurrent/charity" -> {
                val charity = request.text("charityId")?.takeIf { catalogue.store(it) != null } ?: return refuse(404, "خیریه پیدا نشد")
                val amount = request.text("amount")?.toLongOrNull()?.takeIf { it > 0 } ?: return refuse(400, "مبلغ معتبر نیست")
                val payment = payments.map { it.asJsonObject }.firstOrNull { it["charityId"].asString == charity }
                    ?: obj("id" to UUID.randomUUID().toString(), "charityId" to charity, "title" to catalogue.charityTitle(charity)).also { payments.add(it) }
                payment.addProperty("amount", amount)
                ok(payment)
            }
            path == "schedule/payment/recurrent" -> ok(obj("payments" to payments))
            path.startsWith("schedule/payment/recurrent/all/") -> {
                payments.removeAll { it.asJsonObject["id"].asString == request.lastSegment || it.asJsonObject["charityId"].asString == request.lastSegment }
                ok(obj("payments" to payments))
            }
            else -> notServed(request)
        }
    }
}
