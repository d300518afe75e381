package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of uploading an insurance document: the address (url) the file got.
 */
data class FileUploadResponse(
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    open class UploadData(@SerializedName("url") var url: String? = null) : BaseResponse()

    class Data : UploadData()
}
