package models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A bank account (IBAN, "sheba") saved on the user's profile.
 */
data class IbanItem(
    @SerializedName("iban") var iban: String? = null,
    @SerializedName("bankName") var bankName: String? = null,
    @SerializedName("accountOwner") var accountOwner: String? = null,
    @SerializedName("cardNumber") var cardNumber: String? = null,
) : Serializable
