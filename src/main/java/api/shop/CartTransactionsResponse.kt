package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's paid carts (orders).
 */
data class CartTransactionsResponse(
    @SerializedName("data") var data: List<CartTransactionsItem>? = null,
) : BaseResponse()
