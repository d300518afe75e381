package charity

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The monthly donation to one charity: the amount in toman taken each month.
 */
data class RecurrentCharityRequest(
    @SerializedName("charityId") var charityId: String = "",
    @SerializedName("amount") var amount: Long = 0,
) : BaseResponse()
