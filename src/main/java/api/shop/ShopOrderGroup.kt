package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's orders in one purchase state; nameFa is the state's Persian name.
 */
data class ShopOrderGroup(
    @SerializedName("status") var status: String? = null,
    @SerializedName("nameFa") var nameFa: String? = null,
    @SerializedName("badgeCount") var badgeCount: Int = 0,
    @SerializedName("items") var items: ArrayList<CartTransactionsItem>? = null,
) : BaseResponse()
