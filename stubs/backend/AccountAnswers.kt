/*
 * The stand-in backend's answers for the account screens (the handshake's version check, password reset
 * and change, the profile's user info, identity verification, markups, message channels, refer ids and
 * invitations): part of the stand-in for the app's backend, see StandInBackend.kt. What they answer is
 * computed from the request, the user's record and the catalogue (Catalogue.kt).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

fun StandInBackend.accountAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val phone = user?.get("identifier")?.asString
    val path = request.path
    if (path.startsWith("services/markup/")) return catalogue.markups[request.lastSegment]
        ?.let { ok(obj("items" to it)) } ?: refuse(404, "متنی با نام ${request.lastSegment} پیدا نشد")
    if (path.startsWith("services/channels/")) return channelMessages(request, user)
    return when (path) {
        "handshake" -> versionCheck(request.text("buildNumber")?.toIntOrNull() ?: 0)
        "auth/password/forgot" -> sendCode(request.text("phone") ?: return refuse(400, "شماره موبایل را وارد کنید"))
        "auth/password/change/token" -> {
            val to = request.text("phone") ?: return refuse(400, "شماره موبایل را وارد کنید")
            if (sentCodes[to] == null || sentCodes[to] != request.text("token")) return refuse(400, "کد وارد شده اشتباه است")
            passwords[to] = request.text("password") ?: return refuse(400, "رمز عبور را وارد کنید")
            sentCodes.remove(to)
            ok(JsonNull.INSTANCE)
        }
        "auth/password/change" -> when {
            phone == null -> refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            passwords[phone] != request.text("oldpass") -> refuse(400, "رمز عبور فعلی اشتباه است")
            else -> {
                passwords[phone] = request.text("password") ?: return refuse(400, "رمز عبور را وارد کنید")
                ok(JsonNull.INSTANCE)
            }
        }
        "user/info" -> when {
            phone == null -> null
            request.method == "PUT" -> synchronized(user) {
                // The profile form sends the email as "userEmail"; the user record reads "email".
                request.body.entrySet().forEach { user.add(if (it.key == "userEmail") "email" else it.key, it.value) }
                ok(user)
            }
            else -> {
                // The record tells whether a password is set; the user info itself is answered as saved.
                user.addProperty("hasPassword", passwords.containsKey(phone))
                user.add("inviteStats", obj("count" to referIds(user).sumOf { invitees(it).size }))
                user.add("messages", obj("unreadCount" to catalogue.channels.sumOf { unread(user, it) }))
                null
            }
        }
        "user/verification" -> when {
            phone == null -> refuse(401, "ابتدا وارد حساب کاربری خود شوید")
            request.method == "GET" -> ok(verification(user, phone))
            request.text("code") != null -> {
                if (sentCodes[phone] == null || sentCodes.remove(phone) != request.text("code")) return refuse(400, "کد وارد شده اشتباه است")
                // As a registry would: the national code sent must carry its check digit.
                val code = user.getAsJsonObject("identityDocuments")?.get("nationalCode")?.asString.orEmpty()
                val valid = isNationalCode(code)
                user.addProperty("verificationStatus", if (valid) "verified" else "rejected")
                user.addProperty("verificationNote", if (valid) "کد ملی $code تأیید شد" else "کد ملی $code در ثبت احوال یافت نشد")
                StandInBackend.Answer(200, obj("success" to true, "info" to user["verificationNote"].asString))
            }
            else -> {
                if (request.text("nationalCode").isNullOrEmpty()) return refuse(400, "کد ملی را وارد کنید")
                user.add("identityDocuments", request.body.deepCopy())
                user.addProperty("verificationStatus", "verifying")
                user.remove("verificationNote")
                sendCode(phone)
                ok(verification(user, phone))
            }
        }
        "user/verification/resendSms" -> phone?.let { sendCode(it) }
        "services/channels" -> {
            val page = request.text("page")?.toDouble()?.toInt() ?: 0
            val size = request.text("numberInPage")?.toDouble()?.toInt() ?: 10
            val items = catalogue.channels.drop(page * size).take(size).map { channel ->
                obj("identifier" to channel.identifier, "title" to channel.title, "description" to channel.description,
                    "unreadCount" to unread(user, channel), "lastMessageTime" to channel.messages.maxOf { it.time })
            }
            ok(obj("hasNext" to (catalogue.channels.size > (page + 1) * size), "items" to items))
        }
        "user/referid" -> if (phone == null) refuse(401, "ابتدا وارد حساب کاربری خود شوید") else referId(request, user)
        "user/myReferIds" -> if (phone == null) refuse(401, "ابتدا وارد حساب کاربری خود شوید") else
            ok(JsonArray().apply { referIds(user).forEach { id -> add(obj("id" to id, "count" to invitees(id).size)) } })
        "user/preregisterFriends" -> if (phone == null) refuse(401, "ابتدا وارد حساب کاربری خود شوید") else preregister(request, user)
        else -> null
    }
}

/** update when [build] is older than the latest, deprecation when older than the oldest still served. */
private fun StandInBackend.versionCheck(build: Int): StandInBackend.Answer {
    val deprecated = build < catalogue.minimumBuild
    val message = when {
        deprecated -> "نسخه شما (${build}) دیگر پشتیبانی نمی‌شود؛ لطفاً نسخه ${catalogue.latestBuild} را نصب کنید."
        build < catalogue.latestBuild -> "نسخه ${catalogue.latestBuild} آماده نصب است."
        else -> ""
    }
    return ok(obj("versionCheck" to obj("update" to (build < catalogue.latestBuild), "deprecation" to deprecated,
        "message" to message, "url" to catalogue.updateUrl, "uri" to catalogue.updateUri)))
}

/** The Iranian national code: ten digits, not all alike, the last the check digit of the nine before it. */
fun isNationalCode(code: String): Boolean {
    if (!code.matches(Regex("\\d{10}")) || code.all { it == code[0] }) return false
    val rest = (0 until 9).sumOf { (code[it] - '0') * (10 - it) } % 11
    return code[9] - '0' == if (rest < 2) rest else 11 - rest
}

private fun StandInBackend.verification(user: JsonObject, phone: String) = obj(
    "personal" to obj("verified" to (user.get("verificationStatus")?.asString == "verified")),
    "identity" to obj("status" to (user.get("verificationStatus")?.asString ?: "unverified"),
        "description" to (user.get("verificationNote")?.asString ?: "")),
    "details" to obj("phoneNumber" to phone))

/** The messages of [channel] newer than the newest the user has been sent. */
private fun unread(user: JsonObject?, channel: Catalogue.Channel): Int {
    val read = user?.getAsJsonObject("channelsSeen")?.get(channel.identifier)?.asLong ?: 0L
    return channel.messages.count { it.time > read }
}

/** A channel's messages older (reverse) or newer than fromTime when considerFromTime, newest first when reverse. */
private fun StandInBackend.channelMessages(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer {
    val channel = catalogue.channels.firstOrNull { it.identifier == request.lastSegment }
        ?: return refuse(404, "کانالی با نام ${request.lastSegment} پیدا نشد")
    val reverse = request.text("reverse") == "true"
    val from = request.text("fromTime")?.toLongOrNull()?.takeIf { request.text("considerFromTime") == "true" }
    val messages = channel.messages.sortedBy { it.time }.let { if (reverse) it.reversed() else it }
        .filter { from == null || (if (reverse) it.time < from else it.time > from) }
        .take(request.text("count")?.toIntOrNull() ?: 20)
    if (user != null) synchronized(user) {
        val seen = user.getAsJsonObject("channelsSeen") ?: JsonObject().also { user.add("channelsSeen", it) }
        seen.addProperty(channel.identifier, maxOf(seen.get(channel.identifier)?.asLong ?: 0L, messages.maxOfOrNull { it.time } ?: 0L))
    }
    return ok(obj("items" to messages))
}

/** The user's refer ids: the one made from the user's id at first, then those the user adds. */
private fun referIds(user: JsonObject): List<String> = synchronized(user) {
    val ids = user.getAsJsonArray("referIds") ?: JsonArray().apply {
        add(user["id"].asString.filter(Char::isLetterOrDigit).take(8))
        user.add("referIds", this)
    }
    ids.map { it.asString }
}

/** The users who signed up from a number pre-registered under [referId]. */
private fun StandInBackend.invitees(referId: String) = users.values.flatMap { other ->
    other.getAsJsonArray("preregistered")?.map { it.asJsonObject }.orEmpty()
        .filter { it["referId"].asString == referId && users.containsKey(it["phone"].asString) }
}

/** PUT adds a refer id that no one has and no one may take; DELETE removes one of the user's. */
private fun StandInBackend.referId(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer {
    val id = request.text("referid")?.trim() ?: return refuse(400, "شناسه معرف را وارد کنید")
    referIds(user)
    val mine = user.getAsJsonArray("referIds")
    if (request.method == "DELETE") {
        if (mine.size() < 2 || !mine.remove(com.google.gson.JsonPrimitive(id))) return refuse(400, "شناسه $id را نمی‌توان حذف کرد")
        return StandInBackend.Answer(200, obj("success" to true))
    }
    return when {
        !id.matches(Regex("[A-Za-z0-9]{5,20}")) -> refuse(400, "شناسه باید ۵ تا ۲۰ حرف یا رقم لاتین باشد")
        id.lowercase() in catalogue.reservedReferIds ||
            users.values.any { other -> referIds(other).any { it.equals(id, ignoreCase = true) } } -> refuse(409, "شناسه $id پیش‌تر گرفته شده است")
        else -> {
            synchronized(user) { mine.add(id) }
            StandInBackend.Answer(200, obj("success" to true, "info" to "شناسه $id ثبت شد"))
        }
    }
}

/** GET lists the numbers the user pre-registered; POST pre-registers each number sent that is new to the service. */
private fun StandInBackend.preregister(request: StandInBackend.Request, user: JsonObject): StandInBackend.Answer {
    synchronized(user) {
        val list = user.getAsJsonArray("preregistered") ?: JsonArray().also { user.add("preregistered", it) }
        if (request.method == "GET") {
            val page = request.text("page")?.toIntOrNull() ?: 0
            val size = request.text("numberInPage")?.toIntOrNull() ?: list.size().coerceAtLeast(1)
            return ok(obj("items" to list.drop(page * size).take(size)))
        }
        val referId = request.text("referId")?.takeIf { it in referIds(user) } ?: referIds(user).first()
        val successful = JsonArray()
        val unsuccessful = JsonArray()
        request.body.getAsJsonArray("phones")?.map { it.asString.filter(Char::isDigit) }?.forEach { number ->
            val reason = when {
                !number.matches(Regex("09\\d{9}")) -> "شماره $number معتبر نیست"
                users.containsKey(number) -> "$number پیش‌تر عضو شده است"
                users.values.any { other -> other.getAsJsonArray("preregistered")?.any { it.asJsonObject["phone"].asString == number } == true } ->
                    "$number پیش‌تر دعوت شده است"
                else -> null
            }
            if (reason != null) unsuccessful.add(obj("phone" to number, "message" to reason))
            else {
                list.add(obj("id" to "${user["id"].asString}-${list.size() + 1}", "phone" to number, "referId" to referId,
                    "date" to java.time.LocalDate.now().toString()))
                successful.add(obj("phone" to number))
            }
        }
        return ok(obj("successful" to successful, "unsuccessful" to unsuccessful))
    }
}
