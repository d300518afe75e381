package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Cart

/**
 * The user's carts, one per shop, with the delivery details that apply to all of them.
 */
data class CartResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data") var data: Data? = null,
) : BaseResponse() {

    data class Data(
        @SerializedName("carts") var carts: ArrayList<Cart>? = null,
        @SerializedName("items") var items: List<CartItem>? = null,
        @SerializedName("deliveryInfo") var deliveryInfo: Cart.DeliveryInfo? = null,
    ) : BaseResponse()

    /**
     * One product line of a cart; count is the number of units.
     */
    data class CartItem(
        @SerializedName("productId") var productId: String? = null,
        @SerializedName("count") var count: Int? = null,
    ) : BaseResponse()

    /**
     * The price summary of the selected items; price is in rial.
     */
    data class CartItemData(
        @SerializedName("price") var price: Long? = null,
        @SerializedName("isEnabled") var isEnabled: Boolean? = null,
    ) : BaseResponse()
}
