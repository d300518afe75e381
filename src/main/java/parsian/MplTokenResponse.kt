package parsian

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The MPL (in-app card payment) token for a pending payment.
 */
data class MplTokenResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("token") var token: String? = null) : BaseResponse()
}
