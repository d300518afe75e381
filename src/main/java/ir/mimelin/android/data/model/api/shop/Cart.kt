package ir.mimelin.android.data.model.api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * The user's cart at one shop. clientExtraInfoFilled turns true once the buyer's delivery details
 * were accepted.
 */
data class Cart(
    @SerializedName("cartId") var cartId: String? = null,
    @SerializedName("shopId") var shopId: String? = null,
    @SerializedName("shopTitle") var shopTitle: String? = null,
    @SerializedName("items") var items: List<Product>? = null,
    @SerializedName("hasSpecialFields") var hasSpecialFields: Boolean = false,
    @SerializedName("hasDelivery") var hasDelivery: Boolean? = null,
    @SerializedName("clientExtraInfoFilled") var clientExtraInfoFilled: Boolean = false,
    /** The price of the whole pack (every item and the delivery), in rial. */
    @SerializedName("overallPackPriceRial") var overallPackPriceRial: Long? = null,
    /** How many items the pack holds. */
    @SerializedName("packNumber") var packNumber: Int = 0,
    @SerializedName("availableDeliveryMethods") var availableDeliveryMethods: DeliveryMethods? = null,
) : BaseResponse() {

    data class DeliveryMethods(
        @SerializedName("isAvailable") var isAvailable: Boolean? = null,
        @SerializedName("postal") var postal: DeliveryMethod? = null,
        @SerializedName("courier") var courier: DeliveryMethod? = null,
    ) : BaseResponse()

    /**
     * price is in rial; cities are the English city names the method reaches; hours are the courier's delivery periods.
     */
    data class DeliveryMethod(
        @SerializedName("isAvailable") var isAvailable: Boolean? = null,
        @SerializedName("price") var price: Long? = null,
        @SerializedName("cities") var cities: List<String>? = null,
        @SerializedName("hours") var hours: List<String>? = null,
    ) : BaseResponse()

    /**
     * How and where the carts are delivered; deliveryMethod is "courier" or "postal".
     */
    data class DeliveryInfo(
        @SerializedName("name") var name: String? = null,
        @SerializedName("phone") var phone: String? = null,
        @SerializedName("deliveryMethod") var deliveryMethod: String? = null,
        @SerializedName("address") var address: Address? = null,
        @SerializedName("deliveryPeriod") var deliveryPeriod: String? = null,
    ) : BaseResponse() {

        val deliveryMethodType: DeliveryMethodType
            get() = DeliveryMethodType.entries.firstOrNull { it.value == deliveryMethod }
                ?: DeliveryMethodType.UNKNOWN

        enum class DeliveryMethodType(val value: String?) {
            POSTAL("postal"),
            COURIER("courier"),
            UNKNOWN(null),
        }
    }
}
