package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The friends the user pre-registered; Result is what the screen shows after a submit.
 */
data class PreregisterFriendsResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("items") var items: ArrayList<Item>? = null)

    data class Item(
        @SerializedName("id") var id: String? = null,
        @SerializedName("phone") var phone: String? = null,
    )

    data class Result(val items: List<Item>)
}
