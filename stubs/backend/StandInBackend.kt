/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine (the JDK's
 * com.sun.net.httpserver) for runs and tests. It is not a rebuilt backend. It keeps its state in memory and
 * answers from the request, in the envelope the app's models read ({"success", "message", "data"}):
 * sign-in by SMS code (the "SMS" is printed and kept in [sentCodes]), the profile and what the user saves
 * (bills, phone numbers, IBANs, addresses, shortcuts, my information, bill cart, wish list) are returned as
 * saved, a bill inquiry answers for the ids it was sent, and every payment is refused. A request it doesn't
 * serve is answered 404 with its method and path.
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
            refuse(400, "Bad request: ${e.message}")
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
            path == "v2/auth/otp" -> sendCode(request.text("phone") ?: return refuse(400, "A phone number is needed"))
            path == "v2/auth/otp/login" -> signInWithCode(request)
            path == "v2/auth/otp/setPassword" -> setPassword(request)
            path == "auth/login" -> signInWithPassword(request)
            path == "auth/logout" -> {
                sessions.values.remove(request.phone)
                ok(JsonNull.INSTANCE)
            }
            isPayment(request) -> refuse(402, "Payments are not available on the stand-in server")
            path.startsWith("services/bill/inquiry/") -> inquireBill(path.split('/'))
            path == "services/generalProfits" -> ok(obj("generalProfits" to JsonObject()))
            path.startsWith("services/elements/") -> ok(obj("elements" to JsonArray()))
            else -> areas.firstNotNullOfOrNull { it(this, request, user) } ?: when {
                !path.startsWith("user/") && path != "billCart" && path != "shop/wishlist" ->
                    refuse(404, "${request.method} $path is not served by the stand-in server")
                user == null -> refuse(401, "Sign in first")
                else -> userData(request, user)
            }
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
            return Answer(200, obj("success" to false, "message" to "The code is wrong"))
        }
        sentCodes.remove(phone)
        if (request.text("password") != null) passwords[phone] = request.text("password")!!
        return ok(session(phone))
    }

    private fun setPassword(request: Request): Answer {
        val phone = request.text("phone") ?: request.phone ?: return refuse(400, "A phone number is needed")
        if (request.text("otp") != null && sentCodes.remove(phone) != request.text("otp")) return refuse(400, "The code is wrong")
        passwords[phone] = request.text("password") ?: return refuse(400, "A password is needed")
        return ok(JsonNull.INSTANCE)
    }

    private fun signInWithPassword(request: Request): Answer {
        val phone = request.text("phone") ?: request.text("username")
        if (phone == null || passwords[phone] == null || passwords[phone] != request.text("password")) {
            return refuse(401, "The phone number or password is wrong")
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

    /** The bill and payment ids are checked by their lengths; the amount is the payment id without its last five digits, in thousands of rials. */
    private fun inquireBill(segments: List<String>): Answer {
        val billId = segments.getOrNull(3).orEmpty()
        val paymentId = segments.getOrNull(4).orEmpty()
        if (billId.length !in 6..13 || paymentId.length !in 6..13 || !(billId + paymentId).all(Char::isDigit)) {
            return refuse(400, "No bill has these ids")
        }
        val amount = (paymentId.dropLast(5).toLongOrNull() ?: 0) * 1000
        return ok(obj("ownerName" to "Bill $billId", "address" to "", "paymentDeadline" to "", "amount" to amount.toString()))
    }

    private fun isPayment(request: Request) = request.method != "GET" && listOf("transaction/", "pay/", "mpl/",
        "ticket/flight/book", "ticket/flight/reserve").any { request.path.startsWith(it) } ||
        request.path == "products/bime/car/thirdParty" ||
        request.path.startsWith("transaction/bill/cart/") || request.path.startsWith("products/bime/payment/")

    /** What the signed-in user saves, kept in the user's record and returned as saved. */
    private fun userData(request: Request, user: JsonObject): Answer = synchronized(user) {
        when (val path = request.path) {
            "user/info" -> {
                if (request.method == "PUT") request.body.entrySet().forEach { user.add(if (it.key == "firstName") "name" else it.key, it.value) }
                ok(user)
            }
            "user/favoriteNumbers" -> ok(obj("numbers" to saveOrDelete(request, user, "favoriteNumbers", "phoneNumber")))
            "user/bank/iban" -> {
                saveOrDelete(request, user, "ibans", "iban")
                ok(JsonNull.INSTANCE)
            }
            "billCart" -> ok(obj("name" to "bills", "bills" to saveOrDelete(request, user, "billCart", "billId")))
            "shop/wishlist" -> ok(saveOrDelete(request, user, "wishlist", "id"))
            else -> when {
                path.startsWith("user/bills") -> {
                    if (request.method == "POST") request.body.add("info", request.body.deepCopy())
                    request.body.get("type")?.let { request.body.add("billType", it) }
                    ok(obj("bills" to saveOrDelete(request, user, "bills", "identifier")))
                }
                path.startsWith("user/addresses") -> ok(obj("addresses" to saveOrDelete(request, user, "addresses", "addressId")))
                path.startsWith("user/shortcuts") -> ok(obj("items" to saveOrDelete(request, user, "shortcuts", "identifier")))
                path.startsWith("user/myInformation") -> ok(obj("items" to saveOrDelete(request, user, "myInformation", "id")))
                request.method == "GET" -> ok(obj("items" to JsonArray()))
                else -> refuse(404, "${request.method} $path is not served by the stand-in server")
            }
        }
    }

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
