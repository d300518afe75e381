/*
 * Gson-mapped reply holding Product objects under data. If the list is absent it defaults to
 * empty, and success defaults to null.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product

data class ProductsResponse(
    @SerializedName("data") var data: List<Product> = listOf(),
    @SerializedName("success") var success: Boolean? = null
) : BaseResponse()
