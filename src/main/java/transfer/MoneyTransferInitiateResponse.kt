package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of starting a card-to-card transfer.
 */
data class MoneyTransferInitiateResponse(
    @SerializedName("data") var data: MoneyTransferInitiateResponseData? = null,
) : BaseResponse() {

    class MoneyTransferInitiateResponseData : BaseResponse()
}
