package api.response

import com.google.gson.annotations.SerializedName

/**
 * Error body the server sends with a failed request.
 */
data class ErrorResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("message") var message: String? = null,
) : BaseResponse()
