package charity

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's recurrent (scheduled) payments.
 */
data class RecurrentPaymentsResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("payments") var payments: ArrayList<Payment>? = null) : BaseResponse()

    class Payment : BaseResponse()
}
