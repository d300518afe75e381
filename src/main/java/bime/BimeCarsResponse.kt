package bime

import api.response.BaseResponse
import carinsurance.CarBrand
import com.google.gson.annotations.SerializedName

/**
 * The vehicles insurances can be bought for: the brands, each with its models.
 */
data class BimeCarsResponse(
    @SerializedName("data") var data: List<CarBrand>? = null,
) : BaseResponse()
