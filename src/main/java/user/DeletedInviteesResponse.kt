package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of the invitees whose refer id was deleted.
 */
data class DeletedInviteesResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("content") var content: Content? = null)

    data class Content(@SerializedName("items") var items: ArrayList<Item>? = null)

    data class Item(@SerializedName("phone") var phone: String? = null)
}
