package flight

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Refund of one passenger's ticket: the reason, the refund type it gives, and how the money
 * comes back (payway).
 */
data class FlightRefundRequest(
    @SerializedName("id") var id: String,
    @SerializedName("tripType") var tripType: String,
    @SerializedName("refundType") var refundType: String,
    @SerializedName("absReason") var absReason: String,
    @SerializedName("payway") var payway: String,
    @SerializedName("personId") var personId: String,
) : BaseResponse()
