/*
 * Gson model of one page of inbox channels. hasNext defaults to false, so a missing field reads as
 * having no next page.
 */
package channel

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ChannelPageResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {
    class Data(
        @SerializedName("items") var items: List<Channel>? = null,
        @SerializedName("hasNext") var hasNext: Boolean = false,
    ) : BaseResponse()
}
