package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Finishing a transfer: the order (Request) and its signed form (Body).
 */
class MoneyTransferFinalizeModels {

    class Request : BaseResponse()

    data class Body(@SerializedName("data") var data: String) : BaseResponse()
}
