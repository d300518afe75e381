package api.shop

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Product-list rows that are not products.
 */
class ProductInfoData : BaseResponse() {

    /**
     * The cart's price summary; amounts are in rial.
     */
    data class CartItemData(
        @SerializedName("totalPrice") var totalPrice: Long? = null,
        @SerializedName("discount") var discount: Long? = null,
        @SerializedName("taxAmount") var taxAmount: Long? = null,
        @SerializedName("finalPrice") var finalPrice: Long? = null,
    ) : BaseResponse()
}
