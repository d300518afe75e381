/*
 * Pairs each Bank with the Persian name and IBAN code kept in a private map keyed by Bank.name.
 * bankName, bins and logo are forwarded from the wrapped Bank, so callers need only one object.
 */
package ir.mimelin.android.data.database.repository.debitcard

import androidx.annotation.DrawableRes

/**
 * A [Bank] as card and IBAN screens show it: its Persian name, and [ibanCode], the three digits
 * an IBAN carries after its check digits.
 */
data class CardBank(val bank: Bank, val persianName: String, val ibanCode: String) {
    /** The bank's key, the one stored on a card. */
    val bankName: String get() = bank.name
    /**
     * Null when the wrapped bank has no prefixes.
     */
    val bins: List<String>? get() = bank.bins
    @get:DrawableRes
    val logo: Int get() = bank.logo

    companion object {
        /**
         * Each value pairs a Persian display name with a three-digit IBAN code. A key with no
         * matching bank in Bank.ALL is never used.
         */
        private val names = mapOf(
            "melli" to ("بانک ملی" to "017"),
            "sepah" to ("بانک سپه" to "015"),
            "saderat" to ("بانک صادرات" to "019"),
            "mellat" to ("بانک ملت" to "012"),
            "tejarat" to ("بانک تجارت" to "018"),
            "keshavarzi" to ("بانک کشاورزی" to "016"),
            "maskan" to ("بانک مسکن" to "014"),
            "refah" to ("بانک رفاه کارگران" to "013"),
            "parsian" to ("بانک پارسیان" to "054"),
            "pasargad" to ("بانک پاسارگاد" to "057"),
            "saman" to ("بانک سامان" to "056"),
            "eghtesad_novin" to ("بانک اقتصاد نوین" to "055"),
            "karafarin" to ("بانک کارآفرین" to "053"),
            "sina" to ("بانک سینا" to "059"),
            "sarmayeh" to ("بانک سرمایه" to "058"),
            "ayandeh" to ("بانک آینده" to "062"),
            "shahr" to ("بانک شهر" to "061"),
            "dey" to ("بانک دی" to "066"),
            "post_bank" to ("پست بانک" to "021"),
            "tosee_taavon" to ("بانک توسعه تعاون" to "022"),
            "tosee_saderat" to ("بانک توسعه صادرات" to "020"),
            "sanat_madan" to ("بانک صنعت و معدن" to "011"),
            "resalat" to ("بانک قرض‌الحسنه رسالت" to "070"),
            "ansar" to ("بانک انصار" to "063"),
            "iran_zamin" to ("بانک ایران زمین" to "069"),
            "mehr_iran" to ("بانک قرض‌الحسنه مهر ایران" to "060"),
        )

        /**
         * Built once on first access and kept in Bank.ALL's order. mapNotNull drops any bank
         * missing from names instead of giving it a blank name. DebitCard.getAll returns this
         * list.
         */
        val all: List<CardBank> by lazy {
            Bank.ALL.mapNotNull { bank -> names[bank.name]?.let { (persian, code) -> CardBank(bank, persian, code) } }
        }
    }
}
