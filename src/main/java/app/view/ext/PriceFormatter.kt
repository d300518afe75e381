package app.view.ext

import android.content.res.Resources
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Base64
import android.util.TypedValue
import ir.mimelin.android.helper.CustomTypefaceSpan
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Number, price, date and card-number text; the two-part styled price text; phone and IBAN checks;
 * and the encoding of the values the preferences keep encrypted.
 */
object PriceFormatter {

    /** Digits grouped in threes: 1234567 gives "1,234,567". Null gives empty text. */
    fun format(number: Number?): String =
        number?.let { NumberFormat.getIntegerInstance(Locale.US).format(it) } ?: ""

    fun formatDate(date: Date): String = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date)

    /** Groups of four digits: "6037991234567890" gives "6037-9912-3456-7890". */
    fun formatCardNumber(cardNumber: String?): String =
        cardNumber.orEmpty().filterNot { it == '-' || it.isWhitespace() }.chunked(4).joinToString("-")

    /**
     * [mainText] followed by [units], each in its own colour, typeface and size (in sp), e.g. a
     * price and its currency.
     */
    fun buildSpannable(
        mainText: String,
        units: String,
        mainColor: Int,
        unitColor: Int,
        mainTypeface: Typeface?,
        unitTypeface: Typeface?,
        mainSize: Float,
        unitSize: Float
    ): SpannableStringBuilder = SpannableStringBuilder()
        .append(mainText, CustomTypefaceSpan("", mainTypeface, spToPx(mainSize), mainColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        .append(units, CustomTypefaceSpan("", unitTypeface, spToPx(unitSize), unitColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    private fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

    /** An Iranian mobile number: 09 and nine more digits. */
    fun isValidMobile(text: CharSequence?): Boolean = text != null && MOBILE.matches(text)

    /** A landline number with its area code: 0, a non-zero non-9 digit and nine more digits. */
    fun isValidLandline(text: CharSequence?): Boolean = text != null && LANDLINE.matches(text)

    /** An Iranian IBAN (IR and 24 digits) whose ISO 7064 mod-97 check digits are right. */
    fun isValidIban(iban: String?): Boolean {
        val value = iban?.replace(" ", "")?.uppercase(Locale.US) ?: return false
        if (!IBAN.matches(value)) return false
        // The first four characters move to the end and each letter becomes two digits (A = 10).
        val digits = (value.substring(4) + value.substring(0, 4))
            .map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }
            .joinToString("")
        return BigInteger(digits).mod(BigInteger.valueOf(97)) == BigInteger.ONE
    }

    private val MOBILE = Regex("09\\d{9}")
    private val LANDLINE = Regex("0[1-8]\\d{9}")
    private val IBAN = Regex("IR\\d{24}")

    fun generateUniqueId(): String = UUID.randomUUID().toString()

    private const val CIPHER = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /** The AES-256 key: a SHA-256 digest of the app's id. */
    private val key by lazy {
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("ir.mimelin.android".toByteArray()), "AES")
    }

    /** AES-encrypts [plain] under a fresh random IV; the text is Base64 of the IV and the cipher text. */
    fun encrypt(plain: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(CIPHER).apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv)) }
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Reverses [encrypt]; throws when [encoded] was not made by it. */
    fun decrypt(encoded: String): String {
        val bytes = Base64.decode(encoded, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(CIPHER).apply {
            init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, IV_SIZE))
        }
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }
}
