/*
 * Gson model of a page of channel messages: a success flag and data.items. A message with no time
 * in the JSON gets 0.
 */
package channel

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ChannelMessagesResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {
    class Data(@SerializedName("items") var items: List<Message>? = null) : BaseResponse()

    /** One message of a channel; [time] in milliseconds. */
    class Message(
        @SerializedName("id") var id: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("time") var time: Long = 0,
    ) : BaseResponse()
}
