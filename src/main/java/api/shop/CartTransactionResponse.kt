/*
 * Gson models of one order's detail: data holds the list-item shape, and result holds the buyer,
 * the order's identifiers and total, its products and its shipping. Every nested class extends
 * BaseResponse, so it is Serializable. Every field is nullable with a null default, so a missing
 * key stays null.
 */
package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * One paid cart (order): who bought it, the order, its products and its shipping.
 */
data class CartTransactionResponse(
    @SerializedName("data") var data: CartTransactionsItem? = null,
    @SerializedName("result") var result: Result? = null,
) : BaseResponse() {

    /**
     * The parts are independent, so any of buyer, order, products or shipping may be null on its
     * own.
     */
    data class Result(
        @SerializedName("buyer") var buyer: Buyer? = null,
        @SerializedName("order") var order: Order? = null,
        @SerializedName("products") var products: List<Product>? = null,
        @SerializedName("shipping") var shipping: Shipping? = null,
        @SerializedName("description") var description: String? = null,
    ) : BaseResponse()

    /**
     * address reuses the shop's Address model and is null when the key is absent.
     */
    data class Buyer(
        @SerializedName("fullName") var fullName: String? = null,
        @SerializedName("userPhone") var userPhone: String? = null,
        @SerializedName("address") var address: Address? = null,
    ) : BaseResponse()

    /** createdAt is in epoch milliseconds; totalPrice in rial. */
    data class Order(
        @SerializedName("shortIdentifier") var shortIdentifier: String? = null,
        @SerializedName("createdAt") var createdAt: Long? = null,
        @SerializedName("paymentType") var paymentType: String? = null,
        @SerializedName("totalPrice") var totalPrice: Long? = null,
    ) : BaseResponse()

    /** sentAt is in epoch milliseconds; price in rial. */
    data class Shipping(
        @SerializedName("isSent") var isSent: Boolean? = null,
        @SerializedName("trackingCode") var trackingCode: String? = null,
        @SerializedName("sentAt") var sentAt: Long? = null,
        @SerializedName("shippingMethod") var shippingMethod: String? = null,
        @SerializedName("price") var price: Long? = null,
    ) : BaseResponse()
}
