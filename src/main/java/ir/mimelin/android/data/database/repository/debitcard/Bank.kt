/*
 * Holds the fixed table of banks the app knows. Each bank has a lowercase key, its six-digit card
 * prefixes and a logo drawable. DebitCard.getBankLogo scans ALL in order and takes the first bank
 * whose bins contain a card's first six digits. CardBank.all pairs each entry with its Persian
 * name by the same key.
 */
package ir.mimelin.android.data.database.repository.debitcard

import androidx.annotation.DrawableRes
import ir.mimelin.android.R

/** An Iranian bank: its card number prefixes (BINs, six digits) and its logo. */
data class Bank(val name: String, val bins: List<String>?, @DrawableRes val logo: Int) {

    companion object {
        /**
         * A bank's name must equal its key in CardBank's names map, or CardBank.all leaves it out.
         * Each name also matches its logo drawable after "bank_", so DebitCard.bankIconResource
         * given one of these names resolves to the same logo. bins may be null, and getBankLogo
         * then treats it as empty.
         */
        val ALL: List<Bank> = listOf(
            Bank("melli", listOf("603799"), R.drawable.bank_melli),
            Bank("sepah", listOf("589210"), R.drawable.bank_sepah),
            Bank("saderat", listOf("603769"), R.drawable.bank_saderat),
            Bank("mellat", listOf("610433", "991975"), R.drawable.bank_mellat),
            Bank("tejarat", listOf("627353", "585983"), R.drawable.bank_tejarat),
            Bank("keshavarzi", listOf("603770", "639217"), R.drawable.bank_keshavarzi),
            Bank("maskan", listOf("628023"), R.drawable.bank_maskan),
            Bank("refah", listOf("589463"), R.drawable.bank_refah),
            Bank("parsian", listOf("622106", "639194", "627884"), R.drawable.bank_parsian),
            Bank("pasargad", listOf("502229", "639347"), R.drawable.bank_pasargad),
            Bank("saman", listOf("621986"), R.drawable.bank_saman),
            Bank("eghtesad_novin", listOf("627412"), R.drawable.bank_eghtesad_novin),
            Bank("karafarin", listOf("627488", "502910"), R.drawable.bank_karafarin),
            Bank("sina", listOf("639346"), R.drawable.bank_sina),
            Bank("sarmayeh", listOf("639607"), R.drawable.bank_sarmayeh),
            Bank("ayandeh", listOf("636214"), R.drawable.bank_ayandeh),
            Bank("shahr", listOf("502806"), R.drawable.bank_shahr),
            Bank("dey", listOf("502938"), R.drawable.bank_dey),
            Bank("post_bank", listOf("627760"), R.drawable.bank_post_bank),
            Bank("tosee_taavon", listOf("502908"), R.drawable.bank_tosee_taavon),
            Bank("tosee_saderat", listOf("627648"), R.drawable.bank_tosee_saderat),
            Bank("sanat_madan", listOf("627961"), R.drawable.bank_sanat_madan),
            Bank("resalat", listOf("504172"), R.drawable.bank_resalat),
            Bank("ansar", listOf("627381"), R.drawable.bank_ansar),
            Bank("iran_zamin", listOf("505785"), R.drawable.bank_iran_zamin),
            Bank("mehr_iran", listOf("606373"), R.drawable.bank_mehr_iran),
        )
    }
}
