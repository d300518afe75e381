package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import user.PhoneNumber
import java.io.Serializable

/**
 * A mobile top-up or postpaid bill payment; priceRial is in rial.
 */
data class MobileTopUpTransactionRequest(
    @SerializedName("direct") var direct: Boolean = false,
    @SerializedName("type") var type: String? = null,
    @SerializedName("mobile") var mobile: PhoneNumber? = null,
    @SerializedName("operator") var operator: String? = null,
    @SerializedName("priceRial") var priceRial: String? = null,
    @SerializedName("transferredTo") var transferredTo: String? = null,
) : Serializable {

    /**
     * The price in toman (ten rial).
     */
    fun priceToman(): String = ((priceRial?.toLongOrNull() ?: 0L) / 10).toString()
}
