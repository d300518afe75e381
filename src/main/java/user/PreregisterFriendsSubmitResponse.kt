package user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

import api.response.BaseResponse

/**
 * Reply of a pre-register submit, split into the numbers that were accepted and those that were
 * not.
 */
data class PreregisterFriendsSubmitResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {
    data class Data(
        @SerializedName("successful") var successful: ArrayList<Successful>? = null,
        @SerializedName("unsuccessful") var unsuccessful: ArrayList<Unsuccessful>? = null,
    ) : Serializable

    /** A number that was pre-registered as the user's invitee. */
    data class Successful(@SerializedName("phone") var phone: String? = null) : Serializable

    /** A number that could not be pre-registered, with the server's reason. */
    data class Unsuccessful(
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("message") var message: String? = null,
    ) : Serializable
}
