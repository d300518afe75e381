package bime

import api.response.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The invoice (quote) of a car insurance order.
 */
data class CarsResponse(
    @SerializedName("data") var data: InsuranceQuote? = null,
) : BaseResponse()
