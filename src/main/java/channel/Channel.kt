package channel

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A message channel of the user's inbox.
 */
class Channel(
    @SerializedName("identifier") var identifier: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("unreadCount") var unreadCount: Int = 0,
    @SerializedName("lastMessageTime") var lastMessageTime: Long = 0,
) : BaseResponse()
