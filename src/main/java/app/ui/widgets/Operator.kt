package app.ui.widgets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ir.mimelin.android.R

/**
 * The phone operators: [value] is the API's name, [persianName] the label shown to the user in
 * [operatorNameTextColor], [logo] its logo. MOKHABERAT is the landline company.
 */
enum class Operator(
    val value: String,
    val persianName: String,
    @ColorRes val operatorNameTextColor: Int,
    @DrawableRes val logo: Int,
    private val prefixes: List<String>
) {
    MCI("MCI", "همراه اول", R.color.operator_mci, R.drawable.ic_operator_mci,
        listOf("0910", "0911", "0912", "0913", "0914", "0915", "0916", "0917", "0918", "0919", "0990", "0991", "0992", "0993", "0994")),
    IRANCELL("IRANCELL", "ایرانسل", R.color.operator_irancell, R.drawable.ic_operator_irancell,
        listOf("0900", "0901", "0902", "0903", "0904", "0905", "0930", "0933", "0935", "0936", "0937", "0938", "0939", "0941")),
    RIGHTEL("RIGHTEL", "رایتل", R.color.operator_rightel, R.drawable.ic_operator_rightel, listOf("0920", "0921", "0922")),
    SHATEL("SHATEL", "شاتل موبایل", R.color.operator_shatel, R.drawable.ic_operator_shatel, listOf("0998")),
    MOKHABERAT("MOKHABERAT", "مخابرات", R.color.operator_mokhaberat, R.drawable.ic_operator_mokhaberat, emptyList());

    /** Kinds of top-up and bill payment the API accepts. */
    enum class TransactionType(val value: String) {
        DIRECT_CHARGE("directCharge"),
        CHARGE_CODE("chargeCode"),
        IRANCELL_POSTPAID_BILL("irancellPostpaidBill")
    }

    /** SIM card kinds. */
    enum class OperatorType(val value: String) {
        PREPAID("prepaid"),
        POSTPAID("postpaid")
    }

    companion object {
        /**
         * The operator of a phone number (09..., +989..., 989...): a mobile prefix gives its
         * operator, another number starting with 0 the landline company; otherwise null.
         */
        fun fromText(number: String?): Operator? {
            val digits = number.orEmpty().filter(Char::isDigit).map { Character.getNumericValue(it) }.joinToString("")
            val local = when {
                digits.startsWith("989") -> "0" + digits.substring(2)
                digits.startsWith("9") -> "0$digits"
                else -> digits
            }
            if (local.length < 4) return null
            return values().firstOrNull { op -> op.prefixes.any { local.startsWith(it) } }
                ?: if (local.startsWith("0") && !local.startsWith("09")) MOKHABERAT else null
        }

        /** The operator whose API name is [value] (any case). */
        fun fromValue(value: String?): Operator? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }

        @DrawableRes
        fun logoRes(operator: Operator?): Int = operator?.logo ?: 0
    }
}
