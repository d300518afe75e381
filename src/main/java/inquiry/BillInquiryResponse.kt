package inquiry

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Reply of a bill inquiry by bill id and payment id.
 */
data class BillInquiryResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: BillDetails? = null,
) : BaseResponse() {

    /**
     * The bill's owner, address, payment deadline and amount (rial).
     */
    data class BillDetails(
        @SerializedName("ownerName") var ownerName: String? = null,
        @SerializedName("address") var address: String? = null,
        @SerializedName("paymentDeadline") var paymentDeadline: String? = null,
        @SerializedName("amount") var amount: String? = null,
    ) : Serializable
}
