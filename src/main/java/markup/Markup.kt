package markup

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * A markup: the explanation sheet the server keeps under a key ("services/markup/{key}"), one
 * item per paragraph.
 */
data class Markup(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("items") var items: ArrayList<MarkupItem>? = null) : BaseResponse()

    data class MarkupItem(
        @SerializedName("title") var title: String? = null,
        @SerializedName("description") var description: String? = null,
    ) : BaseResponse()
}
