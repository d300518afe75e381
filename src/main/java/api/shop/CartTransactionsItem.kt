/*
 * Gson-mapped row of cart transaction history. Every field is nullable and defaults to null, so a
 * JSON key that is absent stays null rather than becoming zero or an empty string.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class CartTransactionsItem(
    @SerializedName("quantity") val quantity: Int? = null,
    @SerializedName("cartId") val cartId: String? = null,
    @SerializedName("shopTitle") val shopTitle: String? = null,
    @SerializedName("issuedAt") val issuedAt: Long? = null,
    @SerializedName("trackingNumber") val trackingNumber: String? = null,
    @SerializedName("orderId") val orderId: String? = null,
    @SerializedName("totalPayedPriceRial") val totalPayedPriceRial: Int? = null
) : BaseResponse()
