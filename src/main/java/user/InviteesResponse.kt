package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's invitees: invitees for the income page, items for the paged list.
 */
data class InviteesResponse(
    @SerializedName("invitees") var invitees: ArrayList<Invitee>? = null,
    @SerializedName("items") var items: List<Item>? = null,
) : BaseResponse() {

    class Invitee

    data class Item(
        @SerializedName("id") var id: String? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("date") var date: String? = null,
    )
}
