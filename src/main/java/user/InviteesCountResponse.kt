/*
 * Gson maps the single invitee count under data; a missing count stays 0.
 */
package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class InviteesCountResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(@SerializedName("count") var count: Int = 0)
}
