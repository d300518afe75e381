/*
 * The stand-in backend's answers for the account screens (password reset and change, the profile's
 * user info, identity verification, message channels): part of the stand-in for the app's backend,
 * see StandInBackend.kt.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.security.SecureRandom

private fun StandInBackend.sendSms(phone: String, what: String) {
    val code = (10000 + SecureRandom().nextInt(90000)).toString()
    sentCodes.remove(phone)
    sentCodes[phone] = code
    println("stand-in backend: SMS to $phone: your $what code is $code")
}

fun StandInBackend.accountAnswer(request: StandInBackend.Request, user: JsonObject?): StandInBackend.Answer? {
    val phone = user?.get("identifier")?.asString
    return when (request.path) {
        "auth/password/forgot" -> {
            sendSms(request.text("phone") ?: return refuse(400, "A phone number is needed"), "password reset")
            ok(JsonNull.INSTANCE)
        }
        "auth/password/change/token" -> {
            val to = request.text("phone") ?: return refuse(400, "A phone number is needed")
            if (sentCodes[to] == null || sentCodes.remove(to) != request.text("token")) return refuse(400, "The code is wrong")
            passwords[to] = request.text("password") ?: return refuse(400, "A password is needed")
            ok(JsonNull.INSTANCE)
        }
        "auth/password/change" -> when {
            phone == null -> refuse(401, "Sign in first")
            passwords[phone] != request.text("oldpass") -> refuse(400, "The current password is wrong")
            else -> {
                passwords[phone] = request.text("password") ?: return refuse(400, "A password is needed")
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
                null
            }
        }
        "user/verification" -> when {
            phone == null -> refuse(401, "Sign in first")
            request.method == "GET" -> ok(verification(user, phone))
            request.text("code") != null -> {
                if (sentCodes[phone] == null || sentCodes.remove(phone) != request.text("code")) return refuse(400, "The code is wrong")
                user.addProperty("verificationStatus", "verifying")
                ok(JsonNull.INSTANCE)
            }
            else -> {
                if (request.text("nationalCode").isNullOrEmpty()) return refuse(400, "A national code is needed")
                user.add("identityDocuments", request.body.deepCopy())
                sendSms(phone, "identity verification")
                ok(verification(user, phone))
            }
        }
        "user/verification/resendSms" -> phone?.let { sendSms(it, "identity verification"); ok(JsonNull.INSTANCE) }
        // The message channels: the one general channel every user has.
        "services/channels" -> ok(obj("hasNext" to false, "items" to JsonArray().apply {
            if ((request.text("page") ?: "0").toDouble() == 0.0) add(obj("identifier" to "general", "title" to "News",
                "description" to "News of the service", "unreadCount" to 0, "lastMessageTime" to 0))
        }))
        else -> null
    }
}

private fun StandInBackend.verification(user: JsonObject, phone: String) = obj(
    "personal" to obj("verified" to false),
    "identity" to obj("status" to (user.get("verificationStatus")?.asString ?: "unverified"), "description" to ""),
    "details" to obj("phoneNumber" to phone))
