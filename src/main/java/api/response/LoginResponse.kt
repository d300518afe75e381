/*
 * Gson model of the login reply: a success flag and, inside data, the access token, refresh token
 * and user id, each null when its key is missing.
 */
package api.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: LoginData? = null,
) : BaseResponse() {

    data class LoginData(
        @SerializedName("accessToken") var accessToken: String? = null,
        @SerializedName("refreshToken") var refreshToken: String? = null,
        @SerializedName("userId") var userId: String? = null,
    ) : BaseResponse()
}
