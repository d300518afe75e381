package bime

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The invoice of an insurance order: the company and plan chosen and the amount to pay (toman).
 */
data class InsuranceQuote(
    @SerializedName("companyName") var companyName: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("price") var price: Long? = null,
    @SerializedName("discount") var discount: Long? = null,
) : BaseResponse()
