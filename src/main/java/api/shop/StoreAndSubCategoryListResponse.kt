/*
 * Gson model of a response whose payload pairs a list of stores with a list of subcategories. Both
 * lists default to empty rather than null when their keys are missing.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Store

data class StoreAndSubCategoryListResponse(
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("success")
    var isSuccess: Boolean? = null
) : BaseResponse() {
    data class Data(
        @SerializedName("stores")
        var stores: List<Store> = emptyList(),
        @SerializedName("subCategories")
        var subCategories: List<SubCategory> = emptyList(),
    ) : BaseResponse()
}
