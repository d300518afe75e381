package payment

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The bounds of converting profit to credit; minAmount is in rial.
 */
data class CreditConvertLimitsResponse(
    @SerializedName("limits") var limits: Limits? = null,
) : BaseResponse() {

    data class Limits(@SerializedName("minAmount") var minAmount: Long? = null) : BaseResponse()
}
