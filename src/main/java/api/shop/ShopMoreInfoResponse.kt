/*
 * Gson model of a response carrying a success flag and an optional payload. The nested payload may
 * hold a store, a product and a category, each left null when its key is absent.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

data class ShopMoreInfoResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("data")
    var data: Data? = null
) : BaseResponse() {
    data class Data(
        @SerializedName("store") var store: Store? = null,
        @SerializedName("product") var product: Product? = null,
        @SerializedName("category") var category: Category? = null,
    ) : BaseResponse()
}
