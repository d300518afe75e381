/*
 * Gson response wrapper. Its Data class declares no fields of its own.
 */
package charity

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class GiveawayDetailsResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data : BaseResponse()
}
