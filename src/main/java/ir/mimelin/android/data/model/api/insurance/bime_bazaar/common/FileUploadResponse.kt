package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of uploading an insurance document.
 */
data class FileUploadResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    class Data : BaseResponse()
}
