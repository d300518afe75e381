package api.request

/**
 * Login form; toBody() gives the form fields the login call posts.
 */
data class LoginRequest(val phone: String, val password: String) {
    fun toBody(): Map<String, String> = mapOf("phone" to phone, "password" to password)
}
