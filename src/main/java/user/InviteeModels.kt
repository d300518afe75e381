package user

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of "user/myReferIds": the user's refer ids, each with its invitation count.
 */
data class InviteeModels(
    @SerializedName("data") var data: ArrayList<Invitee>? = null,
) : BaseResponse() {

    data class Invitee(
        @SerializedName("id") var id: String? = null,
        @SerializedName("count") private var count: Int = 0,
    ) {
        fun count(): Int = count
    }
}
