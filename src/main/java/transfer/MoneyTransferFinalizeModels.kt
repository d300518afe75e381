package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Finishing a transfer: the order (Request) and its signed form (Body).
 */
class MoneyTransferFinalizeModels {

    /** The source card's one-time password and CVV2. */
    data class Request(
        @SerializedName("password") var password: String,
        @SerializedName("cvv2") var cvv2: String,
    ) : BaseResponse()

    data class Body(@SerializedName("data") var data: String) : BaseResponse()
}
