package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A payment out of the user's income: a withdrawal to an IBAN, or a conversion of profit to
 * credit. amount is in rial.
 */
data class PaymentRequest(
    @SerializedName("iban") var iban: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("type") var type: Type? = null,
) : Serializable {

    enum class Type {
        PROFITTOCREDIT,
    }
}
