package api.response

import com.google.gson.annotations.SerializedName

/**
 * Reply that only says whether the call worked, with an optional message for the user.
 */
data class GenericResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("info") var info: String? = null,
) : BaseResponse()
