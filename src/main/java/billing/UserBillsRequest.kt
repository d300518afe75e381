package billing

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A bill, vehicle or driving licence to save on the user's profile. Only the id fields that
 * belong to type are filled.
 */
data class UserBillsRequest(
    @SerializedName("type") var type: String = "",
    @SerializedName("billTitle") var billTitle: String? = null,
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("operatorCode") var operatorCode: String? = null,
    @SerializedName("gasId") var gasId: String? = null,
    @SerializedName("municipalityId") var municipalityId: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("cardNumber") var cardNumber: String? = null,
    @SerializedName("licencePlate") var licencePlate: String? = null,
    @SerializedName("vinNumber") var vinNumber: String? = null,
) : BaseResponse()
