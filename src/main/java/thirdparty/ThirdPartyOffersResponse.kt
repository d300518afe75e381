package thirdparty

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The third-party insurance offers of the companies.
 */
data class ThirdPartyOffersResponse(
    @SerializedName("data") var data: ArrayList<InsuranceOffer>? = null,
) : BaseResponse()
