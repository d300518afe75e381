/*
 * Gson maps data.items, each row keeping only its count.
 */
package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Invitee counts grouped by refer id.
 */
data class InviteesListResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("items") var items: ArrayList<Item>? = null)

    /**
     * A row with no count field reads as 0.
     */
    data class Item(@SerializedName("count") var count: Int = 0)
}
