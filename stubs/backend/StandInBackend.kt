/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine (the JDK's
 * com.sun.net.httpserver) for runs and tests. It is not a rebuilt backend. It keeps its state in memory and
 * answers from the request, in the envelope the app's models read ({"success", "message", "data"}):
 * sign-in by SMS code (the "SMS" is printed and kept in [sentCodes]), the profile and what the user saves
 * (bills, phone numbers, IBANs, addresses, shortcuts, my information, bill cart, wish list) are returned as
 * saved, and the area answers beside this file compute theirs from the seeded [catalogue]. A payment is never
 * made: a request that starts one creates the user's transaction, unpaid, and answers its payment link and the
 * bank gateways offered; paying from the wallet takes the user's balance (0 unless [addBalance] adds some).
 * A request it doesn't serve is answered 404 with its method and path.
 * start() points the app's base-URL setting (mimelin.baseUrl, local build type) at it.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class StandInBackend {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    internal val gson = Gson()
    private val random = SecureRandom()

    /** The SMS code sent to each phone number and not used yet, the latest last. */
    val sentCodes: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
    internal val users = ConcurrentHashMap<String, JsonObject>()
    internal val passwords = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, String>()

    /** What the backend serves to every user, seeded when it starts. */
    val catalogue = Catalogue()

    /** Each user's shop cart (by phone number): the products added and their counts. */
    val shopCarts = ConcurrentHashMap<String, JsonArray>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/"

    fun start(): StandInBackend {
        server.createContext("/api/") { exchange -> exchange.use { respond(it) } }
        server.createContext("/media/") { exchange -> exchange.use { serveMedia(it) } }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        System.setProperty("mimelin.baseUrl", baseUrl)
        System.setProperty("mimelin.buildType", "local")
        return this
    }

    fun stop() {
        server.stop(0)
        System.clearProperty("mimelin.baseUrl")
        System.clearProperty("mimelin.buildType")
    }

    class Request(val method: String, val path: String, val body: JsonObject, val phone: String?) {
        fun text(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString
        val lastSegment: String get() = path.substringAfterLast('/')
    }

    class Answer(val status: Int, val json: JsonElement)

    private fun respond(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val body = JsonObject()
        uri.rawQuery?.let { readForm(it, body) }
        val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (raw.isNotBlank()) {
            if (exchange.requestHeaders.getFirst("Content-Type").orEmpty().contains("json")) {
                JsonParser.parseString(raw).takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { body.add(it.key, it.value) }
            } else readForm(raw, body)
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.substringAfter(' ')
        val request = Request(exchange.requestMethod, uri.path.removePrefix("/api/"), body, token?.let { sessions[it] })
        val answer = try {
            answer(request)
        } catch (e: RuntimeException) {
            println("stand-in backend: ${request.method} ${request.path}: $e")
            refuse(400, "درخواست معتبر نیست")
        }
        println("stand-in backend: ${request.method} ${request.path} -> ${answer.status}")
        val bytes = gson.toJson(answer.json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun readForm(text: String, into: JsonObject) = text.split('&').filter { it.isNotEmpty() }.forEach {
        into.addProperty(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
    }

    private fun answer(request: Request): Answer {
        val path = request.path
        val user = request.phone?.let { users[it] }
        return when {
            path == "notification/id" -> ok(JsonNull.INSTANCE)
            path.startsWith("auth/preRegistration/checkNumber/") -> request.lastSegment.let { phone ->
                ok(obj("isRegistered" to users.containsKey(phone), "hasPassword" to passwords.containsKey(phone),
                    "isBlocked" to false, "needsPhoneSubmit" to false, "canSubmit" to !users.containsKey(phone)))
            }
            path == "v2/auth/otp" -> sendCode(request.text("phone") ?: return refuse(400, "شماره موبایل را وارد کنید"))
            path == "v2/auth/otp/login" -> signInWithCode(request)
            path == "v2/auth/otp/setPassword" -> setPassword(request)
            path == "auth/login" -> signInWithPassword(request)
            path == "auth/logout" -> {
                sessions.values.remove(request.phone)
                ok(JsonNull.INSTANCE)
            }
            path == "services/generalProfits" -> ok(obj("generalProfits" to JsonObject()))
            path.startsWith("services/elements/") -> ok(obj("elements" to JsonArray()))
            else -> areas.firstNotNullOfOrNull { it(this, request, user) } ?: when {
                user == null && listOf("user/", "transaction", "pay/credit", "mpl/", "billCart", "shop/wishlist").any { path.startsWith(it) } ->
                    refuse(401, "ابتدا وارد حساب کاربری خود شوید")
                user == null -> notServed(request)
                path.startsWith("transaction") || path == "pay/credit" || path.startsWith("mpl/") -> payments(request, user)
                path.startsWith("user/wallet/") -> wallet(request, user)
                else -> userData(request, user)
            }
        }
    }

    /** The user signed in with [phone], if any. */
    fun user(phone: String): JsonObject? = users[phone]

    fun notServed(request: Request) = refuse(404, "${request.method} ${request.path} is not served by the stand-in server")

    /** Adds [rial] to the wallet balance of the user signed in with [phone]. */
    fun addBalance(phone: String, rial: Long) = users.getValue(phone).let { user ->
        synchronized(user) { wallet(user).addProperty("balance", wallet(user)["balance"].asLong + rial) }
    }

    private fun wallet(user: JsonObject): JsonObject = user.getAsJsonObject("wallet")

    /** The user's transactions, the latest last. */
    fun transactions(user: JsonObject): JsonArray = user.getAsJsonArray("transactions") ?: JsonArray().also { user.add("transactions", it) }

    /**
     * Starts a payment of [price] rial: the user's transaction of [kind] is made, unpaid, and the answer is what
     * the app's purchase sheet reads (PaymentUrlResponse): the price, whether the wallet covers it, and the bank
     * gateways, each with its payment link, and the card reader (MPL); details.authority is the transaction's id.
     */
    fun startPayment(user: JsonObject, kind: String, price: Long, description: String, payload: JsonObject = JsonObject()): Answer = synchronized(user) {
        if (price < 0 || price == 0L && kind != "cardToCard") return refuse(400, "مبلغ پرداخت معتبر نیست")
        val id = UUID.randomUUID().toString()
        transactions(user).add(obj(
            "identifier" to id, "type" to 1, "kind" to kind, "price" to price, "persianDescription" to description,
            "date" to java.time.LocalDateTime.now().withNano(0).toString(), "orderCode" to id.take(8),
            "status" to obj("isPaid" to false), "info" to obj("success" to false), "payload" to payload))
        paymentAnswer(user, id, price, description)
    }

    /** The purchase sheet's answer for the user's transaction [id]. */
    fun paymentAnswer(user: JsonObject, id: String, price: Long, description: String): Answer = synchronized(user) {
        val balance = wallet(user)["balance"].asLong
        Answer(200, obj("success" to true, "message" to "", "details" to obj("authority" to id), "data" to obj(
            "price" to price, "description" to description, "isPayable" to true, "isCreditSufficient" to (balance >= price),
            "creditNeedsToIncrease" to maxOf(0, price - balance).toString(), "isWalletAllowed" to false, "isMplAllowed" to true,
            "profit" to obj("wallet" to obj("balance" to balance / 10)), // toman, as the purchase sheet shows it
            "gateways" to obj("items" to JsonArray().apply {
                catalogue.gateways.forEach { add(obj("name" to it.first, "title" to it.second, "isInternetGateway" to true,
                    "paymentUrl" to "${baseUrl}gateway/${it.first}/$id")) }
            }))))
    }

    /** The payments the app starts, the user's transactions, paying one from the wallet and the card reader's (MPL) token. */
    private fun payments(request: Request, user: JsonObject): Answer {
        val path = request.path
        fun toman(name: String) = (request.text(name)?.toLongOrNull() ?: 0L) * 10
        fun long(name: String) = request.text(name)?.toLongOrNull() ?: 0L
        return when {
            path == "transaction" && request.method == "GET" -> ok(obj("transactions" to JsonArray().apply {
                val filters = request.body.entrySet().filter { it.key != "page" && it.value.asString == "true" }.map { it.key }
                if ((request.text("page")?.toIntOrNull() ?: 0) <= 1) transactions(user).map { it.asJsonObject }.reversed().filter { t ->
                    filters.all { if (it == "isPaid") t["status"].asJsonObject["isPaid"].asBoolean else t["kind"].asString == it }
                }.forEach { add(it) }
            }))
            path == "transaction/mobile/topup" -> startPayment(user, if (request.text("direct") == "false") "chargeCode" else "topUp",
                long("priceRial"), "شارژ ${request.text("operator").orEmpty()} ${phoneOf(request)}".trim())
            path == "transaction/mobile/internet" -> startPayment(user, "internet", long("priceRial"),
                "${request.text("packageTitle").orEmpty()} ${phoneOf(request)}".trim())
            path == "transaction/bill/utility" -> {
                val bill = request.text("billId").orEmpty()
                val price = long("priceRial").takeIf { it > 0 } ?: billAmount(bill, request.text("paymentId").orEmpty())
                    ?: return refuse(400, "قبضی با این شناسه‌ها پیدا نشد")
                startPayment(user, "bill", price, "پرداخت قبض $bill")
            }
            path.startsWith("transaction/bill/cart/") -> {
                val bills = (user.getAsJsonArray("billCart") ?: JsonArray()).map { it.asJsonObject }
                startPayment(user, "bill", bills.sumOf { billAmount(it["billId"]?.asString.orEmpty(), it["paymentId"]?.asString.orEmpty())
                    ?: it["amount"]?.asString?.toLongOrNull() ?: 0L },
                    "پرداخت ${bills.size} قبض")
            }
            path == "transaction/credit/add" -> startPayment(user, "credit", toman("amountToman"), "افزایش اعتبار کیف پول")
            path == "transaction/goodwill/charity" -> startPayment(user, "charity", toman("amountToman"),
                "کمک به ${catalogue.charityTitle(request.text("charityId").orEmpty())}")
            path == "transaction/transferMoney/cardToCard/blind" -> startPayment(user, "cardToCard", 0, "کارت به کارت")
            path == "transaction/credit/withdrawal" -> synchronized(user) {
                val amount = long("amountRial")
                if (amount <= 0 || amount > wallet(user)["balance"].asLong) return refuse(402, "موجودی کیف پول کافی نیست")
                wallet(user).addProperty("balance", wallet(user)["balance"].asLong - amount)
                ok(JsonNull.INSTANCE)
            }
            path == "pay/credit" -> synchronized(user) {
                val t = transaction(user, request.text("identifier")) ?: return refuse(404, "تراکنش پیدا نشد")
                val price = t["price"].asLong
                if (t["status"].asJsonObject["isPaid"].asBoolean) return ok(obj("transactions" to JsonArray().apply { add(t) }))
                if (wallet(user)["balance"].asLong < price) return refuse(402, "موجودی کیف پول کافی نیست")
                wallet(user).addProperty("balance", wallet(user)["balance"].asLong - price)
                t.add("status", obj("isPaid" to true))
                t.add("info", obj("success" to true))
                ok(obj("transactions" to JsonArray().apply { add(t) }))
            }
            // The card reader (MPL) pays the user's transaction with a token made for it (and never completes it here).
            path == "mpl/parsian/init" -> synchronized(user) {
                val t = transaction(user, request.text("identifier")) ?: return refuse(404, "تراکنش پیدا نشد")
                t.addProperty("mplToken", t["mplToken"]?.asString ?: UUID.randomUUID().toString())
                ok(obj("token" to t["mplToken"].asString))
            }
            path.count { it == '/' } == 1 && request.method in setOf("POST", "PATCH", "PUT") -> transfer(request, user)
            path.count { it == '/' } == 1 && request.method == "GET" ->
                transaction(user, request.lastSegment)?.let { ok(obj("transactions" to JsonArray().apply { add(it) })) }
                    ?: refuse(404, "تراکنش پیدا نشد")
            path.count { it == '/' } == 1 && request.method == "DELETE" -> synchronized(user) {
                transactions(user).removeAll { it.asJsonObject["identifier"].asString == request.lastSegment }
                ok(JsonNull.INSTANCE)
            }
            else -> notServed(request)
        }
    }

    /**
     * A card-to-card transfer on the path of its secret (transaction/<secret>), each order signed with that secret
     * (URL-safe Base64 of its JSON, ".", Base64 of the JSON's HMAC-SHA256): POST opens it from two valid card
     * numbers and an amount as the user's transaction, unpaid; PATCH sends the source card's one-time password;
     * PUT takes that password and answers the transaction, which this stand-in bank never pays.
     */
    private fun transfer(request: Request, user: JsonObject): Answer {
        val secret = request.lastSegment
        val order = signedOrder(request.text("data"), secret) ?: return refuse(400, "امضای درخواست معتبر نیست")
        if (request.method == "POST") {
            val source = order["sourceCard"]?.asString.orEmpty()
            val destination = order["destinationCard"]?.asString.orEmpty()
            val amount = order["amount"]?.asLong ?: 0L
            if (!isCardNumber(source)) return refuse(400, "کارت مبدا معتبر نیست")
            if (!isCardNumber(destination) || destination == source) return refuse(400, "شماره کارت مقصد معتبر نیست")
            if (amount <= 0) return refuse(400, "مبلغ انتقال معتبر نیست")
            val started = startPayment(user, "cardToCard", amount, "کارت به کارت به $destination",
                obj("secret" to secret, "sourceCard" to source, "destinationCard" to destination))
            if (started.status != 200) return started
            val bank = catalogue.banks.firstOrNull { destination.startsWith(it["bin"].asString) }
            return ok(obj("identifier" to transactions(user).last().asJsonObject["identifier"], "destinationCard" to destination,
                "amount" to amount, "bankName" to (bank?.get("bankName") ?: JsonNull.INSTANCE)))
        }
        val t = transaction(user, request.text("identifier"))?.takeIf { it["payload"].asJsonObject["secret"]?.asString == secret }
            ?: return refuse(404, "تراکنش پیدا نشد")
        return synchronized(user) {
            when {
                request.method == "PATCH" -> ok(JsonNull.INSTANCE).also { t.addProperty("passwordSent", true) }
                t["passwordSent"]?.asBoolean != true || order["password"]?.asString.isNullOrBlank() ->
                    refuse(400, "رمز پویا را دریافت و وارد کنید")
                else -> ok(t)
            }
        }
    }

    /** The JSON order of a signed body, or null when it isn't signed with [secret]. */
    private fun signedOrder(signed: String?, secret: String): JsonObject? {
        val parts = signed?.split('.')?.takeIf { it.size == 2 } ?: return null
        val decoder = java.util.Base64.getUrlDecoder()
        val payload = runCatching { decoder.decode(parts[0]) }.getOrNull() ?: return null
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
            .apply { init(javax.crypto.spec.SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }.doFinal(payload)
        if (!java.security.MessageDigest.isEqual(mac, runCatching { decoder.decode(parts[1]) }.getOrNull())) return null
        return JsonParser.parseString(payload.toString(Charsets.UTF_8)).asJsonObject
    }

    /** A bank card's number: 16 digits whose Luhn check sum is a multiple of 10. */
    private fun isCardNumber(number: String) = number.length == 16 && number.all(Char::isDigit) &&
        number.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> d / 10 + d % 10 } else it } }.sum() % 10 == 0

    private fun transaction(user: JsonObject, id: String?) = transactions(user).map { it.asJsonObject }.firstOrNull { it["identifier"].asString == id }

    private fun phoneOf(request: Request) = request.text("mobile")?.let {
        runCatching { JsonParser.parseString(it).asJsonObject["phoneNumber"]?.asString }.getOrNull() ?: it
    }.orEmpty()

    /**
     * A utility bill's amount, as its ids carry it: the payment id without its last five digits, in thousands
     * of rials; null when the ids are not a bill's (6 to 13 digits each).
     */
    fun billAmount(billId: String, paymentId: String): Long? {
        if (billId.length !in 6..13 || paymentId.length !in 6..13 || !(billId + paymentId).all(Char::isDigit)) return null
        return (paymentId.dropLast(5).toLongOrNull() ?: 0L) * 1000
    }

    /** The wallet's pages: the transactions paid from or into it (none until a payment is made from it). */
    private fun wallet(request: Request, user: JsonObject): Answer {
        val paid = transactions(user).map { it.asJsonObject }.reversed().filter { it["status"].asJsonObject["isPaid"].asBoolean }
        return when (request.path) {
            "user/wallet/details", "user/wallet/latest" -> ok(obj("transactions" to JsonArray().apply {
                paid.drop(request.text("offset")?.toIntOrNull() ?: 0).take(request.text("limit")?.toIntOrNull() ?: 20).forEach { add(it) }
            }))
            "user/wallet/overalldaily" -> Answer(200, obj("success" to true, "items" to JsonArray().apply {
                paid.groupBy { it["date"].asString.substring(8, 10).toInt() }.forEach { (day, ts) ->
                    add(obj("day" to day, "amount" to ts.sumOf { it["price"].asLong }))
                }
            }))
            else -> notServed(request)
        }
    }

    /** The answers of each area's screens, in the files beside this one: null where the request isn't theirs. */
    private val areas: List<StandInBackend.(Request, JsonObject?) -> Answer?> = listOf(
        StandInBackend::cardsAndCharityAnswer, StandInBackend::accountAnswer, StandInBackend::incomeWalletCarAnswer,
        StandInBackend::flightAndInsuranceAnswer, StandInBackend::shopAnswer, StandInBackend::billsAnswer,
    )

    fun sendCode(phone: String): Answer {
        val code = (10000 + random.nextInt(90000)).toString()
        sentCodes.remove(phone)
        sentCodes[phone] = code
        println("stand-in backend: SMS to $phone: your code is $code")
        return ok(JsonNull.INSTANCE)
    }

    private fun signInWithCode(request: Request): Answer {
        val phone = request.text("phone")
        if (phone == null || sentCodes[phone] == null || sentCodes[phone] != request.text("otp")) {
            return Answer(200, obj("success" to false, "message" to "کد وارد شده اشتباه است"))
        }
        sentCodes.remove(phone)
        if (request.text("password") != null) passwords[phone] = request.text("password")!!
        return ok(session(phone))
    }

    private fun setPassword(request: Request): Answer {
        val phone = request.text("phone") ?: request.phone ?: return refuse(400, "شماره موبایل را وارد کنید")
        if (request.text("otp") != null && sentCodes.remove(phone) != request.text("otp")) return refuse(400, "کد وارد شده اشتباه است")
        passwords[phone] = request.text("password") ?: return refuse(400, "رمز عبور را وارد کنید")
        return ok(JsonNull.INSTANCE)
    }

    private fun signInWithPassword(request: Request): Answer {
        val phone = request.text("phone") ?: request.text("username")
        if (phone == null || passwords[phone] == null || passwords[phone] != request.text("password")) {
            return refuse(401, "شماره موبایل یا رمز عبور اشتباه است")
        }
        return Answer(200, session(phone))
    }

    /** Opens a session for [phone], making its user on first sign-in. */
    private fun session(phone: String): JsonObject {
        val user = users.getOrPut(phone) {
            obj("id" to UUID.randomUUID().toString(), "identifier" to phone, "hasPassword" to false,
                "phoneNumbers" to JsonArray().apply { add(obj("phoneNumber" to phone)) },
                "wallet" to obj("balance" to 0, "credit" to 0, "withdrawable" to 0))
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = phone
        return obj("accessToken" to token, "refreshToken" to UUID.randomUUID().toString(), "userId" to user["id"].asString)
    }

    /** What the signed-in user saves, kept in the user's record and returned as saved. */
    private fun userData(request: Request, user: JsonObject): Answer = synchronized(user) {
        when (val path = request.path) {
            "user/info" -> ok(user)
            "user/roles/my" -> ok(obj("role" to (user["role"] ?: obj("name" to "user", "details" to ""))))
            "user/favoriteNumbers" -> ok(obj("numbers" to saveOrDelete(request, user, "favoriteNumbers", "phoneNumber")))
            "user/bank/iban" -> {
                if (request.method != "DELETE") {
                    val bank = catalogue.bankOfIban(request.text("iban").orEmpty()) ?: return refuse(400, "شماره شبا معتبر نیست")
                    request.body.add("bankName", bank["bankName"])
                    request.body.addProperty("accountOwner", "${request.text("fname").orEmpty()} ${request.text("lname").orEmpty()}".trim())
                }
                saveOrDelete(request, user, "ibans", "iban")
                ok(JsonNull.INSTANCE)
            }
            "billCart" -> ok(obj("name" to "bills", "bills" to saveOrDelete(request, user, "billCart", "billId")))
            "shop/wishlist" -> ok(JsonArray().apply {
                saveOrDelete(request, user, "wishlist", "id").forEach { item ->
                    catalogue.product(item.asJsonObject["id"].asString)?.deepCopy()?.let { add(it.apply { addProperty("isFavorite", true) }) }
                }
            })
            else -> when {
                path.startsWith("user/bills") -> {
                    if (request.method == "POST") request.body.let {
                        val type = it["type"]?.asString.orEmpty()
                        it.addProperty("billType", type)
                        it.addProperty("billTypePersian", billTypes[type] ?: "سایر")
                        it.add("info", billInfo(type, it))
                        it["name"]?.let { name -> it.add("billTitle", name) } // a car or licence is listed by the name given
                    }
                    ok(obj("bills" to saveOrDelete(request, user, "bills", "identifier")))
                }
                path.startsWith("user/addresses") -> {
                    // The city is kept with its English name too, as the delivery methods name the cities they reach.
                    request.body.getAsJsonObject("city")?.let { city -> catalogue.towns.firstOrNull { it["id"] == city["id"] }?.let { city.add("nameEn", it["nameEn"]) } }
                    // and the address whole, its province, city and street in one line, as the cart's delivery details and the orders show it.
                    request.body.get("address")?.let { street -> request.body.addProperty("fullAddress", listOfNotNull(request.body.getAsJsonObject("province")?.get("nameFa"),
                        request.body.getAsJsonObject("city")?.get("nameFa"), street).joinToString("، ") { it.asString }) }
                    ok(obj("addresses" to saveOrDelete(request, user, "addresses", "addressId")))
                }
                path.startsWith("user/shortcuts") -> ok(obj("items" to saveOrDelete(request, user, "shortcuts", "identifier")))
                path == "user/myInformation" -> myInformation(request, user)
                else -> notServed(request)
            }
        }
    }

    private val billTypes = mapOf("water" to "قبض آب", "electricity" to "قبض برق", "gas" to "قبض گاز", "mobile" to "تلفن همراه",
        "landline" to "تلفن ثابت", "municipality" to "عوارض شهرداری", "ticket" to "خلافی خودرو")

    /** A saved bill's info, in the shape the app reads for its [type], from the id fields sent. */
    private fun billInfo(type: String, fields: JsonObject): JsonObject {
        val id = listOf("billId", "gasId", "code", "municipalityId").firstNotNullOfOrNull { fields[it]?.takeUnless { it.isJsonNull }?.asString }.orEmpty()
        return when (type) {
            "water" -> obj("water" to obj("title" to id))
            "electricity" -> obj("electricity" to obj("billId" to id))
            "gas" -> obj("gas" to obj("subscriptionCode" to id))
            "mobile" -> obj("mobile" to obj("provider" to (fields["operatorCode"]?.asString ?: ""), "phoneNumber" to id))
            "landline" -> obj("landline" to obj("phoneNumber" to id))
            "ticket" -> obj("ticket" to obj("carCardNumber" to id))
            "drivingLicense" -> obj("drivingLicense" to obj("licenseNumber" to (fields["cardNumber"]?.asString ?: "")))
            else -> obj(type to fields.deepCopy())
        }
    }

    /**
     * The user's information: the saved bills (category "bill") and the other items kept. An update or delete of a
     * bill's id acts on that saved bill.
     */
    private fun myInformation(request: Request, user: JsonObject): Answer {
        val bills = user.getAsJsonArray("bills") ?: JsonArray().also { user.add("bills", it) }
        val id = request.text("id")
        val bill = bills.map { it.asJsonObject }.firstOrNull { it["identifier"].asString == id }
        when {
            request.method == "DELETE" -> bill?.let { bills.remove(it) }
            request.method == "PUT" && request.text("type") == "bill" -> {
                val body = request.body.getAsJsonObject("body") ?: JsonObject()
                bill ?: return refuse(404, "قبض پیدا نشد")
                body["title"]?.let { bill.add("billTitle", it) }
                bill.add("info", billInfo(bill["billType"].asString, body))
            }
        }
        val items = saveOrDelete(if (request.method == "PUT" && request.text("type") == "bill") Request("GET", request.path, JsonObject(), null)
            else request, user, "myInformation", "id")
        return ok(obj("items" to JsonArray().apply {
            bills.forEach { b -> b.asJsonObject.let {
                add(obj("id" to it["identifier"], "type" to it["billType"], "category" to "bill", "title" to (it["billTitle"] ?: JsonNull.INSTANCE),
                    "value" to savedId(it)))
            } }
            addAll(items)
        }))
    }

    private fun savedId(bill: JsonObject): String = bill["info"]?.asJsonObject?.entrySet()?.firstOrNull()?.value?.asJsonObject
        ?.entrySet()?.lastOrNull { it.value.isJsonPrimitive }?.value?.asString.orEmpty()

    /**
     * The user's list [name]: GET reads it; DELETE removes the item whose [idField] is the one sent (in the
     * body or as the last path segment); any other method saves the sent item, replacing the one with its id,
     * or adds it under a new id. The wish list toggles.
     */
    fun saveOrDelete(request: Request, user: JsonObject, name: String, idField: String): JsonArray {
        val list = user.getAsJsonArray(name) ?: JsonArray().also { user.add(name, it) }
        if (request.method == "GET") return list
        val id = request.text(idField) ?: request.lastSegment.takeIf { request.path.count { it == '/' } > 1 }
        val index = list.indexOfFirst { it.asJsonObject.get(idField)?.asString == id }
        when {
            request.method == "DELETE" || (name == "wishlist" && index >= 0) -> if (index >= 0) list.remove(index)
            else -> {
                val item = request.body.deepCopy()
                item.addProperty(idField, id ?: UUID.randomUUID().toString())
                if (index >= 0) list.set(index, item) else list.add(item)
            }
        }
        return list
    }

    fun ok(data: JsonElement) = Answer(200, obj("success" to true, "message" to "", "data" to data))

    fun refuse(status: Int, message: String) = Answer(status, obj("success" to false, "message" to message))

    fun obj(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (key, value) -> add(key, value as? JsonElement ?: gson.toJsonTree(value)) }
    }
}
