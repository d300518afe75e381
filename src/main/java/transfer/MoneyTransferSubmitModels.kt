package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Starting a transfer: the order (Request) is serialized and signed on the device, and the
 * signed text is what the server receives (Body).
 */
class MoneyTransferSubmitModels {

    class Request : BaseResponse()

    data class Body(@SerializedName("data") var data: String) : BaseResponse()
}
