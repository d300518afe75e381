package app.cart.request

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The buyer's delivery details for all carts: contact, delivery method ("courier" or "postal"),
 * delivery period and address.
 */
data class CartExtraInfoRequest(
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("deliveryMethod") var deliveryMethod: String? = null,
    @SerializedName("deliveryPeriod") var deliveryPeriod: String? = null,
    @SerializedName("addressId") var addressId: String? = null,
    @SerializedName("description") var description: String? = null,
) : BaseResponse()
