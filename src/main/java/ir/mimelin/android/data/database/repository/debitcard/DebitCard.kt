package ir.mimelin.android.data.database.repository.debitcard

import ir.mimelin.android.Base
import java.io.Serializable

/**
 * A bank card the user saved on this device: one of their own (ownsTheCard, with its expiry) or
 * a card they send money to. id is given when the card is first stored.
 */
data class DebitCard(
    var id: String = "",
    var cardNumber: String? = null,
    var ownerName: String? = null,
    var bankName: String? = null,
    var persianName: String? = null,
    var ownsTheCard: Boolean = false,
    var expMonth: String? = null,
    var expYear: String? = null,
    var iban: String? = null,
) : Serializable {

    val isOwnsTheCard: Boolean get() = ownsTheCard

    /**
     * The card as text to share: owner, bank, number and IBAN, one per line; null without a
     * card number.
     */
    val shareText: String?
        get() {
            val number = cardNumber?.takeIf { it.isNotBlank() } ?: return null
            return listOfNotNull(
                ownerName?.takeIf { it.isNotBlank() },
                bankName?.takeIf { it.isNotBlank() },
                number.chunked(4).joinToString("-"),
                iban?.takeIf { it.isNotBlank() }?.let { "IR$it" },
            ).joinToString("\n")
        }

    companion object {
        /** The banks whose cards the app recognises. */
        fun all(): List<Bank> = Bank.ALL

        /** The logo of the bank that issued [cardNumber] (by its first six digits), or a plain card. */
        fun getBankLogo(cardNumber: String?): Int {
            val bin = cardNumber.orEmpty().filter(Char::isDigit).take(6)
            return all().firstOrNull { bank -> bank.bins.orEmpty().contains(bin) }?.logo ?: ir.mimelin.android.R.drawable.ic_card_other_placeholder
        }

        /** The banks whose cards and IBANs the app recognises. */
        fun getAll(): List<CardBank> = CardBank.all

        /**
         * The drawable "bank_<bankName>" of the app, or null when there is none.
         */
        fun bankIconResource(bankName: String?): Int? {
            if (bankName.isNullOrBlank()) return null
            val app = Base.get()
            val name = "bank_" + bankName.lowercase().replace(Regex("[^a-z0-9_]"), "_")
            return app.resources.getIdentifier(name, "drawable", app.packageName).takeIf { it != 0 }
        }
    }
}
