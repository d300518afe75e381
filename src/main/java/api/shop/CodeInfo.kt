/*
 * Gson-mapped code with its expiry date, kept as the raw string received.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class CodeInfo(
    @SerializedName("code") var code: String? = null,
    @SerializedName("expireDate") var expireDate: String? = null
) : BaseResponse()
