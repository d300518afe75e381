package user

import com.google.gson.annotations.SerializedName

import api.response.BaseResponse

/**
 * Body of the pre-register submit.
 */
data class PreregisterFriendsRequest(
    @SerializedName("referId") var referId: String = "",
    @SerializedName("phones") var phones: List<String> = emptyList(),
    @SerializedName("sendSms") var sendSms: Boolean = false,
    @SerializedName("smsBody") var smsBody: String? = null,
) : BaseResponse()
