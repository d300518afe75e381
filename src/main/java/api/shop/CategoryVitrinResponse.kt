/*
 * Gson-mapped reply holding Category objects under data. A missing list stays empty, and success
 * stays null.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class CategoryVitrinResponse(
    @SerializedName("data") var data: List<Category> = listOf(),
    @SerializedName("success") var success: Boolean? = null
) : BaseResponse()
