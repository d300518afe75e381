package thirdparty

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * One company's third-party insurance offer; key and value are the numeric sort keys, price and
 * discount are in rial.
 */
data class InsuranceOffer(
    @SerializedName("key") var key: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("discount") var discount: Long? = null,
    @SerializedName("hasDiscount") var hasDiscount: Boolean = false,
    @SerializedName("companyId") var companyId: String? = null,
    @SerializedName("companyName") var companyName: String? = null,
    @SerializedName("companyAddress") var companyAddress: String? = null,
) : BaseResponse()
