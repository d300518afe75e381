package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Starting a transfer: the order (Request) is serialized and signed on the device, and the
 * signed text is what the server receives (Body).
 */
class MoneyTransferSubmitModels {

    /** The source card (one the user saved), the destination card's number and the amount in rial. */
    data class Request(
        @SerializedName("sourceCard") var sourceCard: String,
        @SerializedName("destinationCard") var destinationCard: String,
        @SerializedName("amount") var amount: Long,
    ) : BaseResponse()

    data class Body(@SerializedName("data") var data: String) : BaseResponse()
}
