package models

import ir.mimelin.android.data.database.repository.debitcard.CardBank
import java.io.Serializable

/**
 * An IBAN ("sheba") the user keeps, with its holder's name and the bank it belongs to.
 */
data class ItemTextWatcher(
    var iban: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var bankCode: String? = null,
) : Serializable {
    companion object {
        /**
         * The bank (its key, as CardBank.bankName) of an IBAN given with or without "IR": the
         * three digits after the two check digits. Null when the number is too short or no
         * known bank has that code.
         */
        fun extractBankCodeFromIban(iban: String?): String? {
            val digits = iban.orEmpty().filter(Char::isDigit)
            if (digits.length < 5) return null
            val code = digits.substring(2, 5)
            return CardBank.all.firstOrNull { it.ibanCode == code }?.bankName
        }
    }
}
