package app.view.ext

import android.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The money-transfer session. Its secret names the transaction on the server, in the path
 * `transaction/{secret}` that the submit, card-password and finalize steps share.
 */
object AppSession {

    private const val HMAC = "HmacSHA256"
    private const val BASE64_FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    /** Made anew by [newTransaction] as each transfer starts, so all steps of one transfer use the same one. */
    private var secret: String = newSecret()

    private fun newSecret() = UUID.randomUUID().toString().replace("-", "")

    fun newTransaction() {
        secret = newSecret()
    }

    fun getTransactionSecret(): String = secret

    /**
     * Signs [payload] with the transaction secret: `base64(payload) + "." + base64(HMAC-SHA256)`,
     * both URL-safe Base64, so the server can check the body came with this secret.
     */
    fun sign(payload: String): String {
        val bytes = payload.toByteArray(Charsets.UTF_8)
        val mac = Mac.getInstance(HMAC).apply {
            init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC))
        }
        return Base64.encodeToString(bytes, BASE64_FLAGS) + "." +
            Base64.encodeToString(mac.doFinal(bytes), BASE64_FLAGS)
    }
}
