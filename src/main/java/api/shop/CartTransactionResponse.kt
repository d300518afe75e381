package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One paid cart (order).
 */
data class CartTransactionResponse(
    @SerializedName("data") var data: CartTransactionsItem? = null,
) : BaseResponse()
