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
        @SerializedName("priceSummary") var priceSummary: PriceSummary? = null,
        @SerializedName("itemData") var itemData: ItemData? = null,
    ) : BaseResponse()

    /** Discounts and the buyer's earning over all carts, in rial. */
    data class PriceSummary(
        @SerializedName("discountValue") var discountValue: Long? = null,
        @SerializedName("goodsDiscount") var goodsDiscount: Long? = null,
        @SerializedName("earning") var earning: Long? = null,
    ) : BaseResponse()

    /** What the buyer pays, in rial; a shippingFee of 0 means free shipping. */
    data class ItemData(
        @SerializedName("shippingFee") var shippingFee: Long? = null,
        @SerializedName("payable") var payable: Long? = null,
    ) : BaseResponse()

    /**
     * One product line of a cart; count is the number of units.
     */
    data class CartItem(
        @SerializedName("productId") var productId: String? = null,
        @SerializedName("count") var count: Int? = null,
        @SerializedName("title") var title: String? = null,
    ) : BaseResponse()

    /**
     * The price summary of the selected items; price is in rial.
     */
    data class CartItemData(
        @SerializedName("price") var price: Long? = null,
        @SerializedName("isEnabled") var isEnabled: Boolean? = null,
    ) : BaseResponse()
}
