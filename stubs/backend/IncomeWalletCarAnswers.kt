/*
 * The stand-in backend's answers for the income, wallet and car-services screens (see StandInBackend.kt):
 * a guide's cards by page (media under the backend's address), the user's invitees (and those of refer ids since deleted), the least profit turned into credit and
 * the conversion itself, a withdrawal's IBAN (one the user saved), the
 * car services' switches (none set: each service opens its own screen), and the register's inquiries
 * (Catalogue.kt): a licence's negative score, a car's accidents and technical inspection, a fine by barcode.
 * Unknown licences, cars and barcodes are refused.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Income, wallet and car services: null where the request isn't theirs. */
fun StandInBackend.incomeWalletCarAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val path = request.path
    if (path.startsWith("services/components/markComponentAsRead/")) {
        if (user != null) synchronized(user) {
            (user.getAsJsonArray("readComponents") ?: JsonArray().also { user.add("readComponents", it) }).add(request.lastSegment)
        }
        return ok(JsonObject())
    }
    if (path.startsWith("services/components/")) {
        val cards = catalogue.guides[request.lastSegment] ?: return refuse(404, "راهنمایی با نام ${request.lastSegment} پیدا نشد")
        val page = request.text("page")?.toIntOrNull() ?: 1
        val size = request.text("numberInPage")?.toIntOrNull() ?: 10
        val read = user?.getAsJsonArray("readComponents")?.map { it.asString }.orEmpty()
        return ok(obj("items" to JsonArray().apply {
            cards.drop((page - 1) * size).take(size).forEach { card ->
                add(gson.toJsonTree(card).asJsonObject.apply {
                    addProperty("isNew", card.id !in read)
                    getAsJsonObject("thumbnail")?.let { thumbnail ->
                        listOf("imageUrl", "videoUrl").forEach { key -> thumbnail.get(key)?.let { thumbnail.addProperty(key, baseUrl.removeSuffix("api/") + it.asString) } }
                    }
                })
            }
        }))
    }
    if (path.startsWith("services/bill/v2/inquiry/tickets/")) {
        val fine = catalogue.fines.firstOrNull { it.barcode == request.lastSegment } ?: return refuse(404, "خلافی با این بارکد پیدا نشد")
        val offence = catalogue.offences.first { it.code == fine.offence }
        return ok(obj("info" to obj("title" to offence.title, "date" to fine.date, "amount" to offence.fine.toString(),
            "typeCode" to offence.code, "billId" to fine.barcode.take(13), "paymentId" to fine.barcode.drop(13),
            "city" to fine.city, "place" to fine.place)))
    }
    if (path.startsWith("user/") && user != null) incomeOf(request, user)?.let { return it }
    return when (path) {
        "transaction/credit/profitToCreditConvert/limits" ->
            StandInBackend.Answer(200, obj("success" to true, "message" to "", "limits" to obj("minAmount" to catalogue.minProfitToCredit)))
        "transaction/credit/withdrawal" -> user?.let { withdrawal(request, it) }
        "services/toggle/carServices" -> ok(JsonObject())
        "services/rahvar/negativeScore" -> {
            val number = request.text("licenseNumber")?.filter(Char::isDigit) ?: return refuse(400, "شماره گواهی‌نامه را وارد کنید")
            val offences = catalogue.licences[number]?.map { code -> catalogue.offences.first { it.code == code } }
                ?: return refuse(404, "گواهی‌نامه‌ای با شماره $number پیدا نشد")
            ok(obj("licenseNumber" to number, "negativeScore" to offences.sumOf { it.points },
                "offences" to offences.map { obj("code" to it.code, "title" to it.title, "points" to it.points) }))
        }
        "services/rahvar/drivingAccident", "services/rahvar/technicalInspection" -> {
            val vin = request.text("vin")?.trim()?.uppercase() ?: return refuse(400, "شماره VIN خودرو را وارد کنید")
            val vehicle = catalogue.vehicles.firstOrNull { it.vin == vin } ?: return refuse(404, "خودرویی با شماره VIN $vin پیدا نشد")
            if (path.endsWith("drivingAccident")) ok(gson.toJsonTree(vehicle.accidents))
            else vehicle.inspection?.let { ok(obj("vin" to vin, "plate" to vehicle.plate, "center" to it.center, "date" to it.date,
                "expiryDate" to it.expiryDate, "result" to it.result)) } ?: refuse(404, "برای خودروی $vin معاینه فنی ثبت نشده است")
        }
        else -> null
    }
}

/**
 * Income to credit (type profittocredit): at least the least amount and at most the income not converted yet, which moves
 * into the wallet's balance. Any other type goes to a bank account: only to one of the IBANs the user saved, and then from
 * the balance as the backend's payments answer (null here).
 */
private fun StandInBackend.withdrawal(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer? = synchronized(user) {
    val wallet = user.getAsJsonObject("wallet")
    val amount = request.text("amountRial")?.toLongOrNull() ?: 0L
    if (request.text("type") != "profittocredit") {
        return if (user.getAsJsonArray("ibans")?.any { it.asJsonObject["iban"]?.asString == request.text("iban") } == true) null
        else refuse(400, "این شماره شبا در حساب شما ثبت نشده است")
    }
    val income = wallet["credit"]?.asLong ?: 0L
    when {
        amount < catalogue.minProfitToCredit -> refuse(400, "کمترین مبلغ تبدیل ${catalogue.minProfitToCredit / 10} تومان است")
        amount > income -> refuse(402, "درآمد شما برای این تبدیل کافی نیست")
        else -> {
            wallet.addProperty("credit", income - amount)
            wallet.addProperty("balance", wallet["balance"].asLong + amount)
            ok(JsonNull.INSTANCE)
        }
    }
}

/** Adds [rial] of income to the user signed in with [phone] (as invitees' purchases would): the wallet becomes an income account. */
fun StandInBackend.addIncome(phone: String, rial: Long) = users.getValue(phone).let { user ->
    synchronized(user) {
        val wallet = user.getAsJsonObject("wallet")
        wallet.addProperty("isCredit", true)
        listOf("credit", "totalIncome").forEach { wallet.addProperty(it, (wallet[it]?.asLong ?: 0L) + rial) }
    }
}

/** The user's invitees: the numbers pre-registered that have signed up since, by refer id. */
private fun StandInBackend.incomeOf(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer? {
    val registered = synchronized(user) { user.getAsJsonArray("preregistered")?.map { it.asJsonObject }.orEmpty() }
        .filter { users.containsKey(it["phone"].asString) }
    return when (request.path) {
        "user/invitees" -> ok(obj("items" to registered.groupBy { it["referId"].asString }.map { obj("count" to it.value.size) }))
        "user/invitees/deleted" -> { // those of refer ids the user has since deleted
            val referIds = synchronized(user) { user.getAsJsonArray("referIds")?.map { it.asString }.orEmpty() }
            ok(obj("items" to registered.filter { it["referId"].asString !in referIds }.groupBy { it["referId"].asString }.map { obj("count" to it.value.size) }))
        }
        "user/latestInvitees" -> StandInBackend.Answer(200, obj("success" to true, "invitees" to registered.map { JsonObject() },
            "items" to registered.map { obj("id" to it["id"], "phone" to it["phone"], "date" to it["date"]) }))
        "user/latestInviteesCount" -> ok(obj("count" to registered.size))
        "user/DetailedMyReferIds" -> ok(gson.toJsonTree(registered.groupBy { it["referId"].asString }.map { mapOf("id" to it.key, "count" to it.value.size) }))
        else -> null
    }
}

/** The catalogue's media (media/<name>): a picture is a plain placeholder, one solid colour made from its name. */
fun serveMedia(exchange: HttpExchange) {
    val name = exchange.requestURI.path.substringAfterLast('/')
    val bytes = if (name.endsWith(".png")) ByteArrayOutputStream().also { out ->
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(name.hashCode() and 0x7f7f7f); fillRect(0, 0, 320, 180); dispose() }
        ImageIO.write(image, "png", out)
    }.toByteArray() else null
    println("stand-in backend: media $name -> ${if (bytes == null) 404 else 200}")
    exchange.responseHeaders.add("Content-Type", if (bytes == null) "text/plain" else "image/png")
    exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
    bytes?.let { exchange.responseBody.write(it) }
}
