/*
 * Gson model of a response holding a list of stores, empty by default, and a success flag.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Store

data class StoreVitrinResponse(
    @SerializedName("data")
    val data: List<Store> = emptyList(),
    @SerializedName("success")
    val success: Boolean? = null
) : BaseResponse()
