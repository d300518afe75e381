/*
 * Gson model of a list of sort options, each a key with a Persian label, plus a success flag and
 * info text.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class SortKeysResponse(
    @SerializedName("data")
    val sortList: List<SortItem>? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("info")
    val info: String? = null
) : BaseResponse() {
    data class SortItem(
        @SerializedName("key")
        val key: String = "",
        @SerializedName("persian")
        val persian: String = ""
    )
}
