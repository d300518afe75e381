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

    /**
     * One scheduled payment: the charity it goes to and its monthly amount in toman.
     */
    data class Payment(
        @SerializedName("id") var id: String? = null,
        @SerializedName("charityId") var charityId: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("amount") var amount: Long? = null,
    ) : BaseResponse()
}
