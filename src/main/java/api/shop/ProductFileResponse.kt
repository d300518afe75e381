package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer to a product file upload: data is the stored file's address.
 */
data class ProductFileResponse(
    @SerializedName("data") var data: String? = null,
) : BaseResponse()
