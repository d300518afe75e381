package model

import com.google.gson.annotations.SerializedName

/** A credit granted to the user, with the card it is tied to; amount is in rial. */
data class CreditData(
    @SerializedName("info") var info: Info? = null,
    @SerializedName("cardNumber") var cardNumber: String? = null,
) {
    data class Info(
        @SerializedName("title") var title: String? = null,
        @SerializedName("subtitle") var subtitle: String? = null,
        @SerializedName("amount") var amount: Long? = null,
        @SerializedName("description") var description: String? = null,
    )
}
