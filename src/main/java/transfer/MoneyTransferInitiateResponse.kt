package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of starting a card-to-card transfer.
 */
data class MoneyTransferInitiateResponse(
    @SerializedName("data") var data: MoneyTransferInitiateResponseData? = null,
) : BaseResponse() {

    /** The transfer opened: its identifier, the destination card, its bank, and the amount in rial. */
    data class MoneyTransferInitiateResponseData(
        @SerializedName("identifier") var identifier: String? = null,
        @SerializedName("destinationCard") var destinationCard: String? = null,
        @SerializedName("bankName") var bankName: String? = null,
        @SerializedName("amount") var amount: Long? = null,
    ) : BaseResponse()
}
