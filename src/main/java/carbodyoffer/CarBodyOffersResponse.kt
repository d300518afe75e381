/*
 * Gson reads the offers list from data; an absent list stays null, so callers must handle null as
 * well as empty.
 */
package carbodyoffer

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The car-body insurance offers of the companies; prices are in rial.
 */
data class CarBodyOffersResponse(
    @SerializedName("data") var data: ArrayList<CarBodyOffer>? = null,
) : BaseResponse() {

    /**
     * price and discount are nullable Longs, while hasDiscount falls back to false when the JSON
     * omits it.
     */
    data class CarBodyOffer(
        @SerializedName("id") var id: String? = null,
        @SerializedName("companyName") var companyName: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("price") var price: Long? = null,
        @SerializedName("discount") var discount: Long? = null,
        @SerializedName("hasDiscount") var hasDiscount: Boolean = false,
    ) : BaseResponse()
}
