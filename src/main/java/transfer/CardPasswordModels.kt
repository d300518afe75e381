package transfer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Asking the bank for the source card's one-time password: the order (Request) and its signed
 * form (Body).
 */
class CardPasswordModels {

    class Request : BaseResponse()

    data class Body(@SerializedName("data") var data: String) : BaseResponse()
}
