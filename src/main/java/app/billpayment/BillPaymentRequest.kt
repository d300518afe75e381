package app.billpayment

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Payment of one bill, named by its bill id and payment id.
 */
data class BillPaymentRequest(
    @SerializedName("billId") var billId: String? = null,
    @SerializedName("paymentId") var paymentId: String? = null,
) : BaseResponse()
