package ir.mimelin.android.data.model.api.transaction

import com.google.gson.annotations.SerializedName
import user.PhoneNumber
import java.io.Serializable

/**
 * An internet package purchase for a mobile number.
 */
data class InternetPackageTransactionRequest(
    @SerializedName("simType") var simType: String? = null,
    @SerializedName("mobile") var mobile: PhoneNumber? = null,
    @SerializedName("operator") var operator: String? = null,
    @SerializedName("packageTitle") var packageTitle: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("priceRial") var priceRial: String? = null,
) : Serializable
