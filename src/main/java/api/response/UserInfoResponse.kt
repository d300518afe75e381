/*
 * Gson-mapped user-info reply whose data key holds a nullable User.
 */
package api.response

import com.google.gson.annotations.SerializedName
import user.User

data class UserInfoResponse(
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("data") var user: User? = null,
) : BaseResponse()
